package com.cyvaren.mobile.sdk.permission;

/**
 * Picks the camera API the device has: Camera2 or the legacy camera.
 */
public interface ApiSelector {
}
