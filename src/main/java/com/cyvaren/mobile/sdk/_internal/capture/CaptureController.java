package com.cyvaren.mobile.sdk._internal.capture;

/**
 * Drives a capture from the frames' detection states; told when a detector's settings change.
 */
public interface CaptureController {

    void onSettingsChanged();
}
