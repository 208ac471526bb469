package com.cyvaren.mobile.sdk._internal.capture;

/**
 * Gives the user feedback (sound, vibration) when an image is captured.
 */
public interface CaptureFeedbackProvider {
}
