package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.data.TurnGuidance;
import com.cyvaren.kmc.ken.engines.gpu.CaptureGuidance;

/**
 * Turns the GPU's capture guidance into the turn the user must make.
 */
public class GuidanceAdapter {

    private final CaptureGuidance guidance;

    public GuidanceAdapter(CaptureGuidance guidance) {
        this.guidance = guidance;
    }

    /**
     * TURN_OK when the skew is within the allowed angle; else the turn that straightens the document.
     */
    public TurnGuidance getTurnGuidance(double maxSkewAngle) {
        double skew = guidance.getSkewAngle();
        if (Math.abs(skew) <= maxSkewAngle) {
            return TurnGuidance.TURN_OK;
        }
        return skew > 0 ? TurnGuidance.TURN_COUNTER_CLOCKWISE : TurnGuidance.TURN_CLOCKWISE;
    }
}
