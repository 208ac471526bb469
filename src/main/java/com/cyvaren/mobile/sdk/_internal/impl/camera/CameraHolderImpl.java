package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.kmc.kui.uicontrols.data.Flash;
import com.cyvaren.mobile.sdk._internal.camera.Camera;
import com.cyvaren.mobile.sdk._internal.camera.CameraControl;

import javax.inject.Inject;

/**
 * Holds the open camera and hands it the settings that change while it runs.
 */
public class CameraHolderImpl implements CameraControl {

    private final Camera camera;

    @Inject
    public CameraHolderImpl(Camera camera) {
        this.camera = camera;
    }

    @Override
    public void setFlash(Flash flash) {
        camera.setFlash(flash);
    }
}
