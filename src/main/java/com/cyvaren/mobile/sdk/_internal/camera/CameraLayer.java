package com.cyvaren.mobile.sdk._internal.camera;

/**
 * The camera layer the capture views draw the preview on.
 */
public interface CameraLayer {
}
