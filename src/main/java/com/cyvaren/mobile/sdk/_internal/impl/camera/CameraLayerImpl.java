/*
 * Holds only an injectable no-argument constructor and adds no behaviour of its own.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.CameraLayer;

import javax.inject.Inject;

/**
 * The CameraLayer the module binds.
 */
public class CameraLayerImpl implements CameraLayer {

    @Inject
    public CameraLayerImpl() {
    }
}
