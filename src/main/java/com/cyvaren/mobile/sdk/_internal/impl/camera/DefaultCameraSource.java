package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.CameraSource;

import javax.inject.Inject;

/**
 * Preview frames from the device camera.
 */
public class DefaultCameraSource implements CameraSource {

    @Inject
    public DefaultCameraSource() {
    }
}
