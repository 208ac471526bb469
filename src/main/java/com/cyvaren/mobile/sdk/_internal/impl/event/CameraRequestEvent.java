package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.mobile.sdk._internal.camera.CameraControl;

/**
 * A request to the camera, to be carried out within the timeout in milliseconds (0: at once).
 */
public class CameraRequestEvent {

    public final CameraControl cameraControl;
    public final long timeout;

    public CameraRequestEvent(CameraControl cameraControl, long timeout) {
        this.cameraControl = cameraControl;
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
