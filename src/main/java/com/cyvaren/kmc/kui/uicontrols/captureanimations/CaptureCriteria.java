/*
 * Holds the settings a capture experience checks: a switch and a limit each for stability, pitch
 * and roll, switches for focus, orientation, page detection and refocusing, glare settings and a
 * hold-steady delay. Every field starts at a default, and the copy constructor gives an
 * independent copy. Only the stability threshold is range-checked; every other setter stores what
 * it is given.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

/**
 * The conditions a capture experience waits for before it takes the picture: stability, levelness
 * (pitch and roll), focus, orientation and glare, each with its threshold.
 */
public class CaptureCriteria {

    /**
     * Defaults: stability must reach 95 and pitch and roll stay within 15, with all three checks
     * on.
     */
    private boolean stabilityThresholdEnabled = true;
    private int stabilityThreshold = 95;
    private boolean pitchThresholdEnabled = true;
    private int pitchThreshold = 15;
    private boolean rollThresholdEnabled = true;
    private int rollThreshold = 15;
    private boolean focusEnabled = true;
    private boolean orientationEnabled = true;
    /**
     * Glare detection and the glare remover are off by default, while the 0.015 threshold and 10
     * degree tilt angle are already set for when they are turned on.
     */
    private boolean glareDetectionEnabled = false;
    private double glareThreshold = 0.015;
    private int glareTiltAngle = 10;
    private boolean launchGlareRemoverExperience = false;
    /**
     * No hold-steady delay, no refocus before capture, and page detection on by default.
     */
    private double holdSteadyDelay = 0;
    private boolean refocusBeforeCaptureEnabled = false;
    private boolean pageDetectionEnabled = true;

    public CaptureCriteria() {
    }

    /**
     * Copies each of the fifteen fields; all are primitives, so later changes to either object
     * never reach the other. A null argument throws NullPointerException.
     */
    public CaptureCriteria(CaptureCriteria other) {
        stabilityThresholdEnabled = other.stabilityThresholdEnabled;
        stabilityThreshold = other.stabilityThreshold;
        pitchThresholdEnabled = other.pitchThresholdEnabled;
        pitchThreshold = other.pitchThreshold;
        rollThresholdEnabled = other.rollThresholdEnabled;
        rollThreshold = other.rollThreshold;
        focusEnabled = other.focusEnabled;
        orientationEnabled = other.orientationEnabled;
        glareDetectionEnabled = other.glareDetectionEnabled;
        glareThreshold = other.glareThreshold;
        glareTiltAngle = other.glareTiltAngle;
        launchGlareRemoverExperience = other.launchGlareRemoverExperience;
        holdSteadyDelay = other.holdSteadyDelay;
        refocusBeforeCaptureEnabled = other.refocusBeforeCaptureEnabled;
        pageDetectionEnabled = other.pageDetectionEnabled;
    }

    public boolean isStabilityThresholdEnabled() {
        return stabilityThresholdEnabled;
    }

    public void setStabilityThresholdEnabled(boolean enabled) {
        stabilityThresholdEnabled = enabled;
    }

    public int getStabilityThreshold() {
        return stabilityThreshold;
    }

    public void setStabilityThreshold(int threshold) {
        // Both ends are allowed: 0 and 100 are accepted, while -1 or 101 throws and the old value
        // stays.
        if (threshold < 0 || threshold > 100) {
            throw new IllegalArgumentException("stability threshold must be 0 to 100");
        }
        stabilityThreshold = threshold;
    }

    public boolean isPitchThresholdEnabled() {
        return pitchThresholdEnabled;
    }

    public void setPitchThresholdEnabled(boolean enabled) {
        pitchThresholdEnabled = enabled;
    }

    public int getPitchThreshold() {
        return pitchThreshold;
    }

    public void setPitchThreshold(int threshold) {
        // No range check: negative or very large values are stored as given, and the same holds
        // for the roll threshold.
        pitchThreshold = threshold;
    }

    public boolean isRollThresholdEnabled() {
        return rollThresholdEnabled;
    }

    public void setRollThresholdEnabled(boolean enabled) {
        rollThresholdEnabled = enabled;
    }

    public int getRollThreshold() {
        return rollThreshold;
    }

    public void setRollThreshold(int threshold) {
        rollThreshold = threshold;
    }

    public boolean isFocusEnabled() {
        return focusEnabled;
    }

    public void setFocusEnabled(boolean enabled) {
        focusEnabled = enabled;
    }

    public boolean isOrientationEnabled() {
        return orientationEnabled;
    }

    public void setOrientationEnabled(boolean enabled) {
        orientationEnabled = enabled;
    }

    public boolean isGlareDetectionEnabled() {
        return glareDetectionEnabled;
    }

    public void setGlareDetectionEnabled(boolean enabled) {
        glareDetectionEnabled = enabled;
    }

    public double getGlareThreshold() {
        return glareThreshold;
    }

    public void setGlareThreshold(double threshold) {
        // Any double, negative included, is stored unchanged.
        glareThreshold = threshold;
    }

    public int getGlareTiltAngle() {
        return glareTiltAngle;
    }

    public void setGlareTiltAngle(int angle) {
        glareTiltAngle = angle;
    }

    public boolean isLaunchGlareRemoverExperience() {
        return launchGlareRemoverExperience;
    }

    public void setLaunchGlareRemoverExperience(boolean launch) {
        launchGlareRemoverExperience = launch;
    }

    public double getHoldSteadyDelay() {
        return holdSteadyDelay;
    }

    public void setHoldSteadyDelay(double holdSteadyDelay) {
        this.holdSteadyDelay = holdSteadyDelay;
    }

    public boolean isRefocusBeforeCaptureEnabled() {
        return refocusBeforeCaptureEnabled;
    }

    public void setRefocusBeforeCaptureEnabled(boolean refocusBeforeCaptureEnabled) {
        this.refocusBeforeCaptureEnabled = refocusBeforeCaptureEnabled;
    }

    public boolean isPageDetectionEnabled() {
        return pageDetectionEnabled;
    }

    public void setPageDetectionEnabled(boolean pageDetectionEnabled) {
        this.pageDetectionEnabled = pageDetectionEnabled;
    }
}
