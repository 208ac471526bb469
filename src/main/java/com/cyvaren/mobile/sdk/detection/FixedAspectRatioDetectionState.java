/*
 * CaptureState for fixed-aspect-ratio detection, where readiness depends only on whether the
 * rotated frame info holds a bounding tetragon. Every movement, zoom, turn and orientation query
 * returns false. Guidance is therefore delivered only through the edge guidance taken from the
 * detection result.
 */
package com.cyvaren.mobile.sdk.detection;

import com.cyvaren.mobile.sdk._internal.capture.CaptureInfo;
import com.cyvaren.mobile.sdk._internal.capture.CaptureState;
import com.cyvaren.mobile.sdk._internal.impl.detection.data.EdgeGuidance;
import com.cyvaren.mobile.sdk._internal.impl.detection.data.FixedAspectRatioDetectionResult;
import com.cyvaren.mobile.sdk.capture.RotatedCaptureInfo;

public class FixedAspectRatioDetectionState implements CaptureState {

    private final RotatedCaptureInfo frameInfo;
    private final FixedAspectRatioDetectionResult fixedDetectionResult;

    public FixedAspectRatioDetectionState(FixedAspectRatioDetectionResult detectionResult, RotatedCaptureInfo frameInfo) {
        this.fixedDetectionResult = detectionResult;
        this.frameInfo = frameInfo;
    }

    @Override
    public boolean isCaptureReady(boolean checkOrientation) {
        // checkOrientation is ignored because needsOrientation is always false here.
        return hasFrameBounds();
    }

    @Override
    public boolean hasFrameBounds() {
        return frameInfo.getBoundingTetragon() != null;
    }

    @Override
    public EdgeGuidance getEdgesGuidance() {
        // Delegates to the stored result; CaptureStateFactory passes only non-null results to this
        // constructor.
        return fixedDetectionResult.getEdgesGuidance();
    }

    @Override
    public CaptureInfo getFrameInfo() {
        return frameInfo;
    }

    @Override
    public boolean needsTurn() {
        return false;
    }

    @Override
    public boolean needsOrientation() {
        return false;
    }

    @Override
    public boolean needsMovement() {
        return false;
    }

    @Override
    public boolean isZoomIn() {
        return false;
    }

    @Override
    public boolean isZoomOut() {
        return false;
    }

}
