package com.cyvaren.mobile.sdk._internal.camera;

/**
 * What a camera-opened or camera-closed event carries: the camera, or a pending focus request
 * waiting for the opened camera.
 */
public interface CameraInstance {
}
