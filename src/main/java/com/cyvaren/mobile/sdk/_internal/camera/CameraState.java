package com.cyvaren.mobile.sdk._internal.camera;

/**
 * The camera's state as the capture views follow it.
 */
public interface CameraState {
}
