package com.cyvaren.mobile.sdk._internal.camera;

/**
 * Where the preview frames come from: the device camera or a video player.
 */
public interface CameraSource {
}
