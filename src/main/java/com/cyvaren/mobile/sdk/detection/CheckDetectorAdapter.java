/*
 * Runs a check detector on the landscape bitmap of each preview frame and turns the result into a
 * CaptureState through CaptureStateFactory. The inherited settings field starts as a new
 * CheckDetectionSettings and can be replaced through setSettings. It is read on every detection
 * and also supplies the max fill fraction and target frame reported to callers.
 */
package com.cyvaren.mobile.sdk.detection;

import com.cyvaren.kmc.ken.engines.ICheckDetector;
import com.cyvaren.kmc.ken.engines.data.CheckDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.DetectionResult;
import com.cyvaren.kmc.kui.uicontrols.PreviewFrameEvent;
import com.cyvaren.mobile.sdk._internal.SdkLog;
import com.cyvaren.mobile.sdk._internal.capture.CaptureState;
import com.cyvaren.mobile.sdk.capture.FrameCenter;

import javax.inject.Inject;

public class CheckDetectorAdapter extends DetectorAdapter<ICheckDetector, CheckDetectionSettings> {

    @Inject
    public CheckDetectorAdapter(ICheckDetector detector) {
        super(detector, new CheckDetectionSettings());
    }

    @Override
    public CaptureState detectFrame(PreviewFrameEvent frame) {
        CaptureState state = null;
        try {
            DetectionResult result = detector.detect(settings, frame.getBitmapLandscape());
            // The detector works on the landscape bitmap, so the result's bounds are rotated by
            // the frame rotation minus the landscape rotation; for example, 90 and 0 give 90.
            int angle = frame.getRotation() - frame.getRotationLandscape();
            state = CaptureStateFactory.createState(result, frame, angle);
        } catch (IllegalArgumentException e) {
            SdkLog.e("Detection failed", new RuntimeException(e));
            state = CaptureStateFactory.createDefaultState(frame);
        }
        return state;
    }

    @Override
    public void doCleanUp() {
        // Releases the wrapped detector through its destroy method.
        detector.destroy();
    }

    @Override
    public double getMaxFillFraction() {
        return settings.getMaxFillFraction();
    }

    @Override
    public FrameCenter getTargetFrame() {
        return new FrameCenter(settings.getTargetFrameAspectRatio(), settings.getTargetFramePaddingPercent(), settings.getCenterPoint());
    }
}
