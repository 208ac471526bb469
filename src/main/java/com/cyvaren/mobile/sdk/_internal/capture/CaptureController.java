package com.cyvaren.mobile.sdk._internal.capture;

import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;

/**
 * Drives a capture from the frames' detection states; told when a detector's settings change.
 */
public interface CaptureController {

    /** Runs the view's preview frames through the detector, showing each state on the overlay. */
    void attach(ImageCaptureView view, FrameDetector detector, IOverlayView overlay);

    void onSettingsChanged();
}
