package com.cyvaren.mobile.sdk._internal.camera;

/**
 * A video the video player camera plays: a file on storage or an app asset.
 */
public interface VideoResource {
}
