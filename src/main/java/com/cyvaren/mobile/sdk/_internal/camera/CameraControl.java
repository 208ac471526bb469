package com.cyvaren.mobile.sdk._internal.camera;

import com.cyvaren.kmc.kui.uicontrols.data.Flash;

/**
 * The settings of an open camera that may change while it runs.
 */
public interface CameraControl {

    void setFlash(Flash flash);
}
