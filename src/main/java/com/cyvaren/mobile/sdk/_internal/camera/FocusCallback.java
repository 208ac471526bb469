package com.cyvaren.mobile.sdk._internal.camera;

/**
 * Told whether a focus attempt brought the camera into focus.
 */
public interface FocusCallback extends CameraInstance {

    void onFocusResult(boolean focused);
}
