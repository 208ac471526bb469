package com.cyvaren.mobile.sdk._internal.camera;

/**
 * A focus strategy for an open camera.
 */
public interface FocusControl {

    void start(Camera camera);

    void focus(FocusCallback focusCallback);

    void stop();
}
