package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

/**
 * Receives the CameraInitializationFailedEvent of a capture view.
 */
public interface CameraInitializationFailedListener extends EventListener {

    void onCameraInitializationFailed(CameraInitializationFailedEvent event);
}
