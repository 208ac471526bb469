/*
 * Adapts the document detector to the capture loop: each preview frame's landscape bitmap is run
 * through the detector with this adapter's settings and turned into a CaptureState by
 * CaptureStateFactory, while the same settings supply the target frame and maximum fill fraction.
 */
package com.cyvaren.mobile.sdk.detection;

import com.cyvaren.kmc.ken.engines.DocumentDetector;
import com.cyvaren.kmc.ken.engines.data.DetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.kui.uicontrols.PreviewFrameEvent;
import com.cyvaren.mobile.sdk._internal.SdkLog;
import com.cyvaren.mobile.sdk._internal.capture.CaptureState;
import com.cyvaren.mobile.sdk.capture.FrameCenter;

import javax.inject.Inject;

/**
 * Runs the document detector on preview frames, as the check and passport adapters do for theirs.
 */
public class CaptureAdapter extends DetectorAdapter<DocumentDetector, DocumentDetectionSettings> {

    @Inject
    public CaptureAdapter(DocumentDetector detector) {
        // A fresh default DocumentDetectionSettings is made per adapter and passed to every detect
        // call.
        super(detector, new DocumentDetectionSettings());
    }

    @Override
    public CaptureState detectFrame(PreviewFrameEvent frame) {
        CaptureState state = null;
        try {
            DetectionResult result = detector.detect(settings, frame.getBitmapLandscape());
            // The difference between the frame's rotation and its landscape rotation, e.g. 90
            // minus 0 gives 90.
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
        detector.destroy();
    }

    @Override
    public double getMaxFillFraction() {
        return settings.getMaxFillFraction();
    }

    @Override
    public FrameCenter getTargetFrame() {
        // A new FrameCenter is built on each call from the current settings.
        return new FrameCenter(settings.getTargetFrameAspectRatio(), settings.getTargetFramePaddingPercent(), settings.getCenterPoint());
    }
}
