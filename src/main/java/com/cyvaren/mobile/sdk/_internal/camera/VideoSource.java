package com.cyvaren.mobile.sdk._internal.camera;

/**
 * Reads the frames of the video resource in play.
 */
public interface VideoSource {
}
