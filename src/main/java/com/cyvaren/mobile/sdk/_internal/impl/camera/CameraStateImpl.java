/*
 * Holds only an injectable no-argument constructor and adds no behaviour of its own.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.CameraState;

import javax.inject.Inject;

/**
 * The CameraState the module binds.
 */
public class CameraStateImpl implements CameraState {

    @Inject
    public CameraStateImpl() {
    }
}
