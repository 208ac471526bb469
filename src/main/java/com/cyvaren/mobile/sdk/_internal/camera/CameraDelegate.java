package com.cyvaren.mobile.sdk._internal.camera;

/**
 * The camera the capture views hand their calls to.
 */
public interface CameraDelegate {
}
