package com.cyvaren.kmc.ken.engines.gpu;

/**
 * The skew of a detected document: from its corners (x,y pairs from the top left, clockwise), the
 * mean angle in degrees its top and bottom edges make with the horizontal, positive when turned
 * clockwise.
 */
public class CaptureGuidance {

    private final double skewAngle;

    public CaptureGuidance(float[] edges) {
        double top = Math.toDegrees(Math.atan2(edges[3] - edges[1], edges[2] - edges[0]));
        double bottom = Math.toDegrees(Math.atan2(edges[5] - edges[7], edges[4] - edges[6]));
        skewAngle = (top + bottom) / 2.0;
    }

    public double getSkewAngle() {
        return skewAngle;
    }
}
