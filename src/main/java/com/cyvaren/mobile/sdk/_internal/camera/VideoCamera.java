package com.cyvaren.mobile.sdk._internal.camera;

/**
 * A camera whose frames come from the device camera or from a video file.
 */
public interface VideoCamera extends CameraDelegate {
}
