package com.cyvaren.kmc.ken.engines.data;

/**
 * Detection settings for a card-sized document of one fixed aspect ratio (ID-1 by default).
 */
public class FixedAspectRatioDetectionSettings extends DocumentDetectionSettings {

    public FixedAspectRatioDetectionSettings() {
        setTargetFrameAspectRatio(1.586);
    }

    public FixedAspectRatioDetectionSettings(FixedAspectRatioDetectionSettings other) {
        super(other);
    }
}
