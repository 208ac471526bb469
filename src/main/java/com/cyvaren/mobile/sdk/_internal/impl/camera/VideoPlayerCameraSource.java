package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.CameraSource;

import javax.inject.Inject;

/**
 * Preview frames from a video the video player camera plays.
 */
public class VideoPlayerCameraSource implements CameraSource {

    @Inject
    public VideoPlayerCameraSource() {
    }
}
