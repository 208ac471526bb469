package com.cyvaren.mobile.sdk._internal.camera;

/**
 * What the camera in use supports.
 */
public interface CameraFeature {
}
