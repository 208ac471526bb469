package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventObject;

/**
 * A step of the camera's start-up.
 */
public class CameraInitializationEvent extends EventObject {

    /**
     * How far the camera's start-up has come.
     */
    public enum CameraInitStatus {
        CAMERA_VIEW_CREATED, CAMERA_VIEW_DESTROYED
    }

    private final CameraInitStatus cameraInitStatus;

    public CameraInitializationEvent(Object source, CameraInitStatus cameraInitStatus) {
        super(source);
        this.cameraInitStatus = cameraInitStatus;
    }

    public CameraInitStatus getCameraInitStatus() {
        return cameraInitStatus;
    }
}
