package com.cyvaren.mobile.sdk._internal.capture;

import com.cyvaren.mobile.sdk._internal.impl.detection.data.EdgeGuidance;

/**
 * What one detected frame asks of the user before a capture, and whether it is ready.
 */
public interface CaptureState {

    boolean needsMovement();

    boolean isZoomOut();

    boolean isZoomIn();

    boolean needsTurn();

    boolean needsOrientation();

    boolean isCaptureReady(boolean checkOrientation);

    boolean hasFrameBounds();

    CaptureInfo getFrameInfo();

    EdgeGuidance getEdgesGuidance();
}
