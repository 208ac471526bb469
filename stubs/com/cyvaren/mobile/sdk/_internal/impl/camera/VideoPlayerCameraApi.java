package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.VideoCamera;

import javax.inject.Inject;

/**
 * Stand-in for the video player camera, which needs a video decoder that can't be had here: it
 * keeps the source type it is given and films the stand-in camera's fixed scene.
 */
public class VideoPlayerCameraApi {

    private VideoPlayerCameraSourceType cameraSourceType;

    @Inject
    public VideoPlayerCameraApi() {
    }

    public void setCameraSourceType(VideoPlayerCameraSourceType cameraSourceType) {
        this.cameraSourceType = cameraSourceType;
    }

    public VideoCamera getCamera() {
        return new CameraApi.StandInVideoCamera();
    }
}
