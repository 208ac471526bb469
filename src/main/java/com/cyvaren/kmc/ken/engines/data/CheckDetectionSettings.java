package com.cyvaren.kmc.ken.engines.data;

/**
 * Detection settings for a check: a document with the check's aspect ratio.
 */
public class CheckDetectionSettings extends DocumentDetectionSettings {

    private CheckSide side = CheckSide.NONE;

    public CheckDetectionSettings() {
        setTargetFrameAspectRatio(2.18);
    }

    public CheckDetectionSettings(CheckDetectionSettings other) {
        super(other);
        this.side = other.side;
    }

    /** The side of the check being captured. */
    public CheckSide getSide() {
        return side;
    }

    public void setSide(CheckSide side) {
        this.side = side;
    }
}
