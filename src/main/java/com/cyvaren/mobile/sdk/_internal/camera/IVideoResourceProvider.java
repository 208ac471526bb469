package com.cyvaren.mobile.sdk._internal.camera;

/**
 * Gives the video player camera the video to play.
 */
public interface IVideoResourceProvider {
    void setFileParameters(String filename, CameraSourceParametersHolder.StorageType storageType);
}
