/*
 * Runs a passport detector on the landscape bitmap of each preview frame and converts the result
 * into a CaptureState through CaptureStateFactory, in the same way as the check adapter. The
 * inherited settings field starts as a new PassportDetectionSettings and is read on every
 * detection. It also provides the max fill fraction and target frame that callers use to guide
 * framing.
 */
package com.cyvaren.mobile.sdk.detection;

import com.cyvaren.kmc.ken.engines.IPassportDetector;
import com.cyvaren.kmc.ken.engines.data.DetectionResult;
import com.cyvaren.kmc.ken.engines.data.PassportDetectionSettings;
import com.cyvaren.kmc.kui.uicontrols.PreviewFrameEvent;
import com.cyvaren.mobile.sdk._internal.SdkLog;
import com.cyvaren.mobile.sdk._internal.capture.CaptureState;
import com.cyvaren.mobile.sdk.capture.FrameCenter;

import javax.inject.Inject;

public class PassportDetectorAdapter extends DetectorAdapter<IPassportDetector, PassportDetectionSettings> {

    @Inject
    public PassportDetectorAdapter(IPassportDetector detector) {
        super(detector, new PassportDetectionSettings());
    }

    @Override
    public CaptureState detectFrame(PreviewFrameEvent frame) {
        CaptureState state = null;
        try {
            DetectionResult result = detector.detect(settings, frame.getBitmapLandscape());
            // Rotates the bounds back from landscape: the frame rotation minus the landscape
            // rotation, for example 180 and 90 give 90.
            int angle = frame.getRotation() - frame.getRotationLandscape();
            state = CaptureStateFactory.createState(result, frame, angle);
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is caught; it is logged and answered with a
            // no-detection state.
            SdkLog.e("Detection failed", new RuntimeException(e));
            state = CaptureStateFactory.createDefaultState(frame);
        }
        return state;
    }

    @Override
    public void doCleanUp() {
        // Releases the wrapped detector through destroy.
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
