/*
 * Carries one pitch and one roll reading as final ints; DocumentBaseCaptureExperience stores both
 * and compares their absolute values with its thresholds.
 */
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventObject;

/**
 * The device's levelness: its pitch and roll in degrees.
 */
public class LevelnessEvent extends EventObject {

    private final int pitch;
    private final int roll;

    public LevelnessEvent(Object source, int pitch, int roll) {
        super(source);
        this.pitch = pitch;
        this.roll = roll;
    }

    public int getPitch() {
        return pitch;
    }

    public int getRoll() {
        return roll;
    }
}
