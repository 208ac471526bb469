package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.StandInCamera;
import com.cyvaren.mobile.sdk._internal.camera.VideoCamera;

import javax.inject.Inject;

/**
 * Stand-in for the device camera API, which can't be had here: the camera it opens is the
 * stand-in camera and its fixed scene.
 */
public class CameraApi {

    /** The stand-in camera as the SDK's video camera. */
    public static class StandInVideoCamera extends StandInCamera implements VideoCamera {
    }

    @Inject
    public CameraApi() {
    }

    public VideoCamera getCamera() {
        return new StandInVideoCamera();
    }
}
