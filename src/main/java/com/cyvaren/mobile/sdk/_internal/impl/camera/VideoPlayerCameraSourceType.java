package com.cyvaren.mobile.sdk._internal.impl.camera;

/**
 * Where the camera's frames come from when the video player camera source is chosen.
 */
public enum VideoPlayerCameraSourceType {
    VIDEO_PLAYER
}
