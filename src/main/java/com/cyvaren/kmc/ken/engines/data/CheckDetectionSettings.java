package com.cyvaren.kmc.ken.engines.data;

/**
 * Detection settings for a check: a document with the check's aspect ratio.
 */
public class CheckDetectionSettings extends DocumentDetectionSettings {

    public CheckDetectionSettings() {
        setTargetFrameAspectRatio(2.18);
    }

    public CheckDetectionSettings(CheckDetectionSettings other) {
        super(other);
    }
}
