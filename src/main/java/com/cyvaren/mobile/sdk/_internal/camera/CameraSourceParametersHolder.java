package com.cyvaren.mobile.sdk._internal.camera;

import com.cyvaren.mobile.sdk._internal.impl.camera.VideoPlayerCameraSourceType;

/**
 * The camera source the SDK builds its camera for: set before injection to have the frames come
 * from a video instead of the device camera.
 */
public final class CameraSourceParametersHolder {

    /** Where the video is kept. */
    public enum StorageType { FILE, ASSET }

    private static boolean videoPlayerCameraSourceProvider;
    private static VideoPlayerCameraSourceType cameraSourceType;
    private static String filename;
    private static StorageType storageType;

    private CameraSourceParametersHolder() {
    }

    /** Plays the named video as the camera (type VIDEO_PLAYER), or, with a null file, the device camera again. */
    public static synchronized void setVideoPlayer(VideoPlayerCameraSourceType type, String file, StorageType storage) {
        videoPlayerCameraSourceProvider = file != null;
        cameraSourceType = type;
        filename = file;
        storageType = storage;
    }

    public static synchronized boolean isVideoPlayerCameraSourceProvider() {
        return videoPlayerCameraSourceProvider;
    }

    public static synchronized VideoPlayerCameraSourceType getCameraSourceType() {
        return cameraSourceType;
    }

    public static synchronized String getFilename() {
        return filename;
    }

    public static synchronized StorageType getStorageType() {
        return storageType;
    }
}
