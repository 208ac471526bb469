/*
 * CaptureState for a frame with no usable detection, either because the detector returned null or
 * because detection threw. It keeps only the frame's width, height and rotation in a
 * RotatedCaptureInfo with null bounds. Every query reports no guidance, no bounds and not ready.
 */
package com.cyvaren.mobile.sdk.detection;

import com.cyvaren.mobile.sdk._internal.capture.CaptureInfo;
import com.cyvaren.mobile.sdk._internal.capture.CaptureState;
import com.cyvaren.mobile.sdk._internal.impl.detection.data.EdgeGuidance;
import com.cyvaren.mobile.sdk.capture.RotatedCaptureInfo;

public class NoDetectionState implements CaptureState {

    private final RotatedCaptureInfo frameInfo;

    public NoDetectionState(int width, int height, int rotationValue) {
        // Null bounds mark that nothing was detected.
        this.frameInfo = new RotatedCaptureInfo(null, width, height, rotationValue);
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
    public boolean hasFrameBounds() {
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

    @Override
    public EdgeGuidance getEdgesGuidance() {
        return null;
    }

    @Override
    public boolean isCaptureReady(boolean checkOrientation) {
        // Never ready, whatever checkOrientation is, so an empty frame cannot trigger capture.
        return false;
    }
}
