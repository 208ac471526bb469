/*
 * Adds focus-mode setting to flash control; also passes as a CameraInstance.
 */
package com.cyvaren.mobile.sdk._internal.camera;

/**
 * An open camera.
 */
public interface Camera extends CameraControl, CameraInstance {

    void setFocusMode(FocusMode focusMode);
}
