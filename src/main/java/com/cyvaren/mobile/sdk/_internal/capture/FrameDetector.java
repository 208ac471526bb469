package com.cyvaren.mobile.sdk._internal.capture;

import com.cyvaren.kmc.kui.uicontrols.PreviewFrameEvent;
import com.cyvaren.mobile.sdk.capture.FrameCenter;

/**
 * Runs a detector on preview frames and turns each result into a capture state.
 */
public interface FrameDetector {

    CaptureState detectFrame(PreviewFrameEvent frame);

    void doCleanUp();

    double getMaxFillFraction();

    FrameCenter getTargetFrame();

    void setListener(CaptureController listener);
}
