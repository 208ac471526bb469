package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.VideoTarget;

import javax.inject.Inject;

/**
 * The video target the camera module binds.
 */
public class VideoTargetImpl implements VideoTarget {

    @Inject
    public VideoTargetImpl() {
    }
}
