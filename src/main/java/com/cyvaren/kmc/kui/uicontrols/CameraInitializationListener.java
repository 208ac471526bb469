package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

/**
 * Receives the steps of the camera's start-up.
 */
public interface CameraInitializationListener extends EventListener {

    void onCameraInitialized(CameraInitializationEvent event);
}
