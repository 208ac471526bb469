/*
 * Decides capture readiness for any CaptureState: bounds must exist and no movement, zoom, turn
 * or, when requested, orientation guidance may be pending.
 */
package com.cyvaren.mobile.sdk.detection;

import com.cyvaren.mobile.sdk._internal.capture.CaptureState;

public class GuidanceUtils {

    public static boolean isReady(CaptureState state, boolean checkOrientation) {
        return !hasGuidance(state, checkOrientation) && state.hasFrameBounds();
    }

    private static boolean hasGuidance(CaptureState state, boolean checkOrientation) {
        // Orientation is checked only when checkOrientation is true, and short-circuiting skips
        // the later queries once one of them returns true.
        return state.needsMovement() || state.isZoomOut() || state.isZoomIn() || state.needsTurn() || (checkOrientation && state.needsOrientation());
    }
}
