package com.cyvaren.mobile.sdk._internal.camera;

/**
 * The camera focus modes.
 */
public enum FocusMode {
    AUTO, CONTINUOUS, FIXED
}
