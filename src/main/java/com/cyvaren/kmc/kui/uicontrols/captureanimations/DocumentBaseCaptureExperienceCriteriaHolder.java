/*
 * Keeps one CaptureCriteria object per holder and exposes its stability, pitch, roll, focus,
 * orientation, glare, hold-steady, refocus and page-detection settings through getters and setters
 * that read or write that object directly, with no checks of their own. A new holder starts from a
 * fresh criteria object whose glare threshold comes from getDefaultGlareThreshold(). A holder
 * built from another holder gets a new criteria object made from the other's, so later setters on
 * one holder act on a different instance than the other's.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

/**
 * The capture criteria shared by the document-like capture experiences (document, check,
 * passport, fixed aspect ratio); each subclass adds its detection settings.
 */
public abstract class DocumentBaseCaptureExperienceCriteriaHolder {

    /**
     * Final and protected, so every setter here and in a subclass acts on this one instance for
     * the whole life of the holder.
     */
    protected final CaptureCriteria captureCriteria;

    /**
     * getDefaultGlareThreshold() is called from this constructor, so a subclass override runs
     * before that subclass's own fields and constructor body are set and must not depend on them.
     */
    protected DocumentBaseCaptureExperienceCriteriaHolder() {
        captureCriteria = new CaptureCriteria();
        captureCriteria.setGlareThreshold(getDefaultGlareThreshold());
    }

    /**
     * Does not apply getDefaultGlareThreshold(); the glare threshold is whatever the
     * CaptureCriteria constructor takes from the given holder's criteria. A null holder throws a
     * NullPointerException when its field is read.
     */
    protected DocumentBaseCaptureExperienceCriteriaHolder(DocumentBaseCaptureExperienceCriteriaHolder holder) {
        captureCriteria = new CaptureCriteria(holder.captureCriteria);
    }

    public boolean isStabilityThresholdEnabled() {
        return captureCriteria.isStabilityThresholdEnabled();
    }

    public void setStabilityThresholdEnabled(boolean enabled) {
        captureCriteria.setStabilityThresholdEnabled(enabled);
    }

    public int getStabilityThreshold() {
        return captureCriteria.getStabilityThreshold();
    }

    public void setStabilityThreshold(int threshold) {
        captureCriteria.setStabilityThreshold(threshold);
    }

    public boolean isPitchThresholdEnabled() {
        return captureCriteria.isPitchThresholdEnabled();
    }

    public void setPitchThresholdEnabled(boolean enabled) {
        captureCriteria.setPitchThresholdEnabled(enabled);
    }

    public int getPitchThreshold() {
        return captureCriteria.getPitchThreshold();
    }

    public void setPitchThreshold(int threshold) {
        captureCriteria.setPitchThreshold(threshold);
    }

    public boolean isRollThresholdEnabled() {
        return captureCriteria.isRollThresholdEnabled();
    }

    public void setRollThresholdEnabled(boolean enabled) {
        captureCriteria.setRollThresholdEnabled(enabled);
    }

    public int getRollThreshold() {
        return captureCriteria.getRollThreshold();
    }

    public void setRollThreshold(int threshold) {
        captureCriteria.setRollThreshold(threshold);
    }

    public boolean isFocusEnabled() {
        return captureCriteria.isFocusEnabled();
    }

    public void setFocusEnabled(boolean enabled) {
        captureCriteria.setFocusEnabled(enabled);
    }

    public boolean isOrientationEnabled() {
        return captureCriteria.isOrientationEnabled();
    }

    public void setOrientationEnabled(boolean enabled) {
        captureCriteria.setOrientationEnabled(enabled);
    }

    public boolean isGlareDetectionEnabled() {
        return captureCriteria.isGlareDetectionEnabled();
    }

    public void setGlareDetectionEnabled(boolean enabled) {
        captureCriteria.setGlareDetectionEnabled(enabled);
    }

    public double getGlareThreshold() {
        return captureCriteria.getGlareThreshold();
    }

    public void setGlareThreshold(double threshold) {
        captureCriteria.setGlareThreshold(threshold);
    }

    public int getGlareTiltAngle() {
        return captureCriteria.getGlareTiltAngle();
    }

    public void setGlareTiltAngle(int angle) {
        captureCriteria.setGlareTiltAngle(angle);
    }

    public boolean isLaunchGlareRemoverExperience() {
        return captureCriteria.isLaunchGlareRemoverExperience();
    }

    public void setLaunchGlareRemoverExperience(boolean launch) {
        captureCriteria.setLaunchGlareRemoverExperience(launch);
    }

    /**
     * The glare threshold a new holder starts with.
     */
    public double getDefaultGlareThreshold() {
        // Read only by the no-argument constructor, so changing it does not affect holders already
        // built or copies made from them.
        return 0.015;
    }

    /** Seconds the other criteria must hold before the picture is taken. */
    public double getHoldSteadyDelay() {
        return captureCriteria.getHoldSteadyDelay();
    }

    public void setHoldSteadyDelay(double seconds) {
        captureCriteria.setHoldSteadyDelay(seconds);
    }

    /** Whether the camera focuses again just before the picture is taken. */
    public boolean isRefocusBeforeCaptureEnabled() {
        return captureCriteria.isRefocusBeforeCaptureEnabled();
    }

    /**
     * The name differs from its getter isRefocusBeforeCaptureEnabled, but both act on the same
     * criteria flag.
     */
    public void setRefocusEnabled(boolean enabled) {
        captureCriteria.setRefocusBeforeCaptureEnabled(enabled);
    }

    /** Whether the picture waits for the page to be detected; without it only the device's steadiness counts. */
    public boolean isPageDetectionEnabled() {
        return captureCriteria.isPageDetectionEnabled();
    }

    public void setPageDetectionEnabled(boolean enabled) {
        captureCriteria.setPageDetectionEnabled(enabled);
    }
}
