/*
 * Runs the fixed-aspect-ratio detector on each preview frame's raw data together with its width
 * and height, not on the landscape bitmap the check and passport adapters use. The result is
 * wrapped through CaptureStateFactory.createFixedAspectRatioState. Settings start as a new
 * FixedAspectRatioDetectionSettings and supply the target frame. The max fill fraction is a
 * constant and is not read from settings.
 */
package com.cyvaren.mobile.sdk.detection;

import com.cyvaren.kmc.ken.engines.data.FixedAspectRatioDetectionSettings;
import com.cyvaren.kmc.kui.uicontrols.PreviewFrameEvent;
import com.cyvaren.mobile.sdk._internal.SdkLog;
import com.cyvaren.mobile.sdk._internal.capture.CaptureState;
import com.cyvaren.mobile.sdk._internal.impl.detection.FixedAspectRatioDetector;
import com.cyvaren.mobile.sdk._internal.impl.detection.data.FixedAspectRatioDetectionResult;
import com.cyvaren.mobile.sdk.capture.FrameCenter;

import javax.inject.Inject;

public class FixedAspectRatioDetectorAdapter extends DetectorAdapter<FixedAspectRatioDetector, FixedAspectRatioDetectionSettings> {

    @Inject
    public FixedAspectRatioDetectorAdapter(FixedAspectRatioDetector detector) {
        super(detector, new FixedAspectRatioDetectionSettings());
    }

    @Override
    public CaptureState detectFrame(PreviewFrameEvent frame) {
        try {
            FixedAspectRatioDetectionResult result = detector.detect(settings, frame.getData(), frame.getWidth(), frame.getHeight());
            // Uses the same rotation offset as the other adapters, frame rotation minus landscape
            // rotation; for example, 270 and 90 give 180.
            int angle = frame.getRotation() - frame.getRotationLandscape();
            return CaptureStateFactory.createFixedAspectRatioState(result, frame, angle);
        } catch (IllegalArgumentException e) {
            SdkLog.e("Detection failed", new RuntimeException(e));
            return CaptureStateFactory.createDefaultState(frame);
        }
    }

    @Override
    public void doCleanUp() {
        // Cleanup is delegated to the detector's own doCleanUp, not to a destroy method.
        detector.doCleanUp();
    }

    @Override
    public FrameCenter getTargetFrame() {
        return new FrameCenter(settings.getTargetFrameAspectRatio(), settings.getTargetFramePaddingPercent(), settings.getCenterPoint());
    }

    @Override
    public double getMaxFillFraction() {
        // Fixed value, so replacing the settings through setSettings does not change it.
        return 1.3;
    }
}
