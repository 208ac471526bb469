/*
 * Adapts a DetectionResult from the detection engine to the questions the capture flow asks of a
 * CaptureState. Each guidance query compares one guidance value from the result with its OK or
 * zoom constant. isCaptureReady combines these through GuidanceUtils with the check for a bounding
 * tetragon in the frame info. The frame info is the RotatedCaptureInfo built by
 * CaptureStateFactory and is returned unchanged.
 */
package com.cyvaren.mobile.sdk.detection;

import com.cyvaren.kmc.ken.engines.data.DetectionResult;
import com.cyvaren.kmc.ken.engines.data.HorizontalGuidance;
import com.cyvaren.kmc.ken.engines.data.OrientationGuidance;
import com.cyvaren.kmc.ken.engines.data.TurnGuidance;
import com.cyvaren.kmc.ken.engines.data.VerticalGuidance;
import com.cyvaren.kmc.ken.engines.data.ZoomGuidance;
import com.cyvaren.mobile.sdk._internal.capture.CaptureInfo;
import com.cyvaren.mobile.sdk._internal.capture.CaptureState;
import com.cyvaren.mobile.sdk._internal.impl.detection.data.EdgeGuidance;
import com.cyvaren.mobile.sdk.capture.RotatedCaptureInfo;

public class DetectionResultState implements CaptureState {
    private final DetectionResult detectionResult;
    private final RotatedCaptureInfo frameInfo;

    public DetectionResultState(DetectionResult detectionResult, RotatedCaptureInfo frameInfo) {
        this.detectionResult = detectionResult;
        this.frameInfo = frameInfo;
    }

    @Override
    public boolean needsMovement() {
        // Movement is needed unless both horizontal and vertical guidance are OK.
        return !isAligned();
    }

    @Override
    public boolean isZoomOut() {
        return detectionResult.getZoomGuidance() == ZoomGuidance.ZOOM_OUT;
    }

    @Override
    public boolean isZoomIn() {
        return detectionResult.getZoomGuidance() == ZoomGuidance.ZOOM_IN;
    }

    @Override
    public boolean needsTurn() {
        // Any turn guidance other than TURN_OK counts as needing a turn.
        return detectionResult.getTurnGuidance() != TurnGuidance.TURN_OK;
    }

    @Override
    public boolean needsOrientation() {
        return detectionResult.getOrientationGuidance() != OrientationGuidance.ORIENTATION_OK;
    }

    @Override
    public boolean isCaptureReady(boolean checkOrientation) {
        // Ready only when no movement, zoom or turn guidance is pending, orientation is also fine
        // if checkOrientation is true, and bounds exist.
        return GuidanceUtils.isReady(this, checkOrientation);
    }

    @Override
    public boolean hasFrameBounds() {
        return getFrameInfo().getBoundingTetragon() != null;
    }

    private boolean isAligned() {
        return detectionResult.getHorizontalMovementGuidance() == HorizontalGuidance.HORIZONTAL_MOVE_OK &&
                   detectionResult.getVerticalMovementGuidance() == VerticalGuidance.VERTICAL_MOVE_OK;
    }

    @Override
    public CaptureInfo getFrameInfo() {
        return frameInfo;
    }

    @Override
    public EdgeGuidance getEdgesGuidance() {
        // This state carries no edge guidance, so callers must handle null.
        return null;
    }
}
