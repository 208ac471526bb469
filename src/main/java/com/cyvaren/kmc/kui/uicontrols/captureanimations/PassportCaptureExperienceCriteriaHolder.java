package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.ken.engines.data.PassportDetectionSettings;

/**
 * Adds passport detection settings to the capture criteria.
 */
public class PassportCaptureExperienceCriteriaHolder extends DocumentBaseCaptureExperienceCriteriaHolder {

    /**
     * Starts from default settings, so the getter never returns null unless a caller sets null.
     */
    private PassportDetectionSettings passportDetectionSettings = new PassportDetectionSettings();

    /**
     * Instantiates a new passport capture experience criteria holder.
     */
    public PassportCaptureExperienceCriteriaHolder() {
        super();
    }

    /**
     * Instantiates a new passport capture experience criteria holder as a copy of other one.
     *
     * @param holder the holder to be used as a base
     */
    public PassportCaptureExperienceCriteriaHolder(PassportCaptureExperienceCriteriaHolder holder) {
        // The base part is copied first. The passport settings are then rebuilt from the source's
        // settings rather than shared, so later changes to one holder's settings do not reach the
        // other.
        super(holder);
        setDetectionSettings(new PassportDetectionSettings(holder.getPassportDetectionSettings()));
    }

    /**
     * Glare setters are ignored for passports. The glare getters below therefore always return
     * whatever the base class holds.
     */
    @Override
    public void setGlareDetectionEnabled(boolean glareDetectionEnabled) {
        //not supported
    }

    @Override
    public void setLaunchGlareRemoverExperience(boolean launchGlareRemoverExperience) {
        //not supported
    }

    @Override
    public void setGlareThreshold(double glareThreshold) {
        //not supported
    }

    @Override
    public void setGlareTiltAngle(int glareTiltAngle) {
        //not supported
    }

    /**
     * Gets the glare detection enabled property
     *
     * @return The glare detection enabled property
     */
    @Override
    public boolean isGlareDetectionEnabled() {
        // This override only delegates. It stays in place so the accessor is still documented next
        // to the no-op setter.
        return super.isGlareDetectionEnabled();
    }

    /**
     * Determines if the Glare Remover experience will be used to remove glare
     *
     * @return True if the Glare Remover experience will be launched
     */
    @Override
    public boolean isLaunchGlareRemoverExperience() {
        return super.isLaunchGlareRemoverExperience();
    }

    /**
     * Gets the glare threshold
     *
     * @return The glare threshold
     */
    @Override
    public double getGlareThreshold() {
        return super.getGlareThreshold();
    }

    /**
     * Gets the default glare threshold
     *
     * @return The default glare threshold
     */
    @Override
    public double getDefaultGlareThreshold() {
        return super.getDefaultGlareThreshold();
    }

    /**
     * Gets the tilt angle
     *
     * @return The tilt angle
     */
    @Override
    public int getGlareTiltAngle() {
        return super.getGlareTiltAngle();
    }

    /**
     * Sets the  passport detection settings to be used.
     *
     * @param ds Passport detection settings to be used
     */
    public void setDetectionSettings(PassportDetectionSettings ds)
    {
        // The reference is stored as given, with no copy. Changes the caller makes later to ds are
        // seen by this holder.
        passportDetectionSettings = ds;
    }

    /**
     * Gets the  passport detection settings to be used.
     *
     * @return Passport detection settings to be used
     */
    public PassportDetectionSettings getPassportDetectionSettings()
    {
        return passportDetectionSettings;
    }
}
