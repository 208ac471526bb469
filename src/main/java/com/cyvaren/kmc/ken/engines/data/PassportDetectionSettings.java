package com.cyvaren.kmc.ken.engines.data;

/**
 * Detection settings for a passport page: a document with the ID-3 aspect ratio.
 */
public class PassportDetectionSettings extends DocumentDetectionSettings {

    public PassportDetectionSettings() {
        setTargetFrameAspectRatio(1.42);
    }

    public PassportDetectionSettings(PassportDetectionSettings other) {
        super(other);
    }
}
