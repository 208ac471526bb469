package com.cyvaren.android.abc.document;

import android.graphics.Rect;

/**
 * Stand-in for a field of the native extraction engine's document (the native library can't be
 * had here): the label, value, confidence and box the engine gives a field.
 */
public class Field {

    private final String label;
    private final String value;
    private final float confidence;
    private final Rect rectangle;

    public Field(String label, String value, float confidence, Rect rectangle) {
        this.label = label;
        this.value = value;
        this.confidence = confidence;
        this.rectangle = rectangle;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public float getConfidence() {
        return confidence;
    }

    public Rect getRectangle() {
        return rectangle;
    }
}
