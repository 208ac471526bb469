/*
 * Holds only an injectable no-argument constructor and adds no behaviour of its own.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.CameraFeature;

import javax.inject.Inject;

/**
 * The CameraFeature the module binds.
 */
public class CameraFeatureImpl implements CameraFeature {

    @Inject
    public CameraFeatureImpl() {
    }
}
