package com.cyvaren.mobile.sdk._internal.camera;

/**
 * Where the video player camera draws the frames it plays.
 */
public interface VideoTarget {
}
