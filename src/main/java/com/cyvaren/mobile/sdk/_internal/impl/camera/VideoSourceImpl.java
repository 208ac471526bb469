package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.VideoSource;

import javax.inject.Inject;

/**
 * The video source the camera module binds.
 */
public class VideoSourceImpl implements VideoSource {

    @Inject
    public VideoSourceImpl() {
    }
}
