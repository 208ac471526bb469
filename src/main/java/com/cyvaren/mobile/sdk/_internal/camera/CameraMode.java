package com.cyvaren.mobile.sdk._internal.camera;

/**
 * What the camera is used for: still pictures, or a stream of preview frames.
 */
public enum CameraMode {
    PICTURE, VIDEO
}
