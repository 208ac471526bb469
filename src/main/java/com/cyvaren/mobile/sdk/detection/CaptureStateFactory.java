/*
 * Builds the CaptureState that detector adapters return for each preview frame. A null detection
 * result leads to a NoDetectionState sized to the frame. A non-null result is wrapped together
 * with a RotatedCaptureInfo made from the result's bounds, the frame's width and height, and the
 * given angle. The check and passport adapters use createState, and the fixed-aspect-ratio adapter
 * uses createFixedAspectRatioState. After a failed detection, all three fall back to
 * createDefaultState.
 */
package com.cyvaren.mobile.sdk.detection;

import com.cyvaren.kmc.ken.engines.data.DetectionResult;
import com.cyvaren.kmc.kui.uicontrols.PreviewFrameEvent;
import com.cyvaren.mobile.sdk._internal.capture.CaptureState;
import com.cyvaren.mobile.sdk._internal.impl.detection.data.FixedAspectRatioDetectionResult;
import com.cyvaren.mobile.sdk.capture.RotatedCaptureInfo;

public class CaptureStateFactory {

    /**
     * Takes the caller's angle, whereas createDefaultState below uses the frame's own rotation.
     */
    public static CaptureState createEmptyState(PreviewFrameEvent frame, int angle) {
        return new NoDetectionState(frame.getWidth(), frame.getHeight(), angle);
    }

    public static CaptureState createDefaultState(PreviewFrameEvent frame) {
        return new NoDetectionState(frame.getWidth(), frame.getHeight(), frame.getRotation());
    }

    public static CaptureState createState(DetectionResult result, PreviewFrameEvent frame, int angle) {
        // A null result means nothing was found, so the returned state reports no bounds instead
        // of failing.
        if (result == null) {
            return createEmptyState(frame, angle);
        } else {
            return new DetectionResultState(result, new RotatedCaptureInfo(result.getBounds(), frame.getWidth(), frame.getHeight(), angle));
        }
    }

    public static CaptureState createFixedAspectRatioState(FixedAspectRatioDetectionResult result, PreviewFrameEvent frame, int angle) {
        if (result == null) {
            return createEmptyState(frame, angle);
        } else {
            return new FixedAspectRatioDetectionState(result, new RotatedCaptureInfo(result.getBounds(), frame.getWidth(), frame.getHeight(), angle));
        }
    }
}
