package com.cyvaren.mobile.sdk._internal.camera;

/**
 * Runs the camera's focus: attached to the open camera, prepares each focus and stops with it.
 */
public interface CameraController {

    void attachCamera(Camera camera);

    void prepareFocus();

    void stop();
}
