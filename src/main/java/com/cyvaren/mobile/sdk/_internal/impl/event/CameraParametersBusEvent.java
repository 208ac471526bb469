package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.mobile.sdk._internal.camera.CameraControl;

/**
 * The open camera's controls, posted once its parameters are set.
 */
public final class CameraParametersBusEvent {

    public final CameraControl cameraControl;

    public CameraParametersBusEvent(CameraControl cameraControl) {
        this.cameraControl = cameraControl;
    }
}
