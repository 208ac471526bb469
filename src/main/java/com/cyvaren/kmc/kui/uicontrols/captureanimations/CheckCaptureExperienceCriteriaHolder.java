package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.ken.engines.data.CheckDetectionSettings;

/**
 * This class extends DocumentBaseCaptureExperienceCriteriaHolder class for
 * CheckCapture experience to hold criteria settings. Also specific for the
 * Check document type, the class can be used to configure
 * CheckDetectionSettings.
 */
public class CheckCaptureExperienceCriteriaHolder extends DocumentBaseCaptureExperienceCriteriaHolder
{
    /**
     * Starts with a default instance, so the getter never returns null unless null is set.
     */
    private CheckDetectionSettings checkDetectionSettings = new CheckDetectionSettings();

    /**
     * Constructor. <br>
     * Initialises the check detection settings.
     */
    public CheckCaptureExperienceCriteriaHolder()
    {
        super();
    }

    /**
     * Creates a deep copy of the given CheckCaptureExperienceCriteriaHolder instance.
     * @param holder  The instance to copy from.
     */
    public CheckCaptureExperienceCriteriaHolder(final CheckCaptureExperienceCriteriaHolder holder)
    {
        // The base copy runs first, so the glare values come from the source through the base
        // class. The setters here ignore their input, so those values cannot be copied through
        // them.
        super(holder);

        // Copies the settings so the new holder never shares a CheckDetectionSettings object with
        // the source, and changing one holder leaves the other unchanged. The source must have
        // non-null settings, since its getter result is passed to the copy constructor.
        setCheckDetectionSettings(new CheckDetectionSettings(holder.getCheckDetectionSettings()));
    }

    /**
     * Method used to set the checkDetectionSettings
     *
     * @param checkDetectionSettings
     *      {@link CheckDetectionSettings} Check detection settings set by the
     *      application.
     */
    public void setCheckDetectionSettings(final CheckDetectionSettings checkDetectionSettings)
    {
        // Stores the reference as given, with no copy and no null check. Later changes the caller
        // makes to this object are seen by the holder, and a null value is kept and returned as
        // is.
        this.checkDetectionSettings = checkDetectionSettings;
    }

    /**
     * Method used to get the check detection settings.
     *
     * @return CheckDetectionSettings
     */
    public CheckDetectionSettings getCheckDetectionSettings()
    {
        return checkDetectionSettings;
    }

    /**
     * Glare detection cannot be changed for check capture; the value is ignored.
     *
     * @param isGlareDetectionEnabled
     *      boolean ignored.
     */
    @Override
    public void setGlareDetectionEnabled(final boolean isGlareDetectionEnabled)
    {
    }

    /**
     * Method used to get the value of enable glare detection.
     *
     * @return boolean
     */
    @Override
    public boolean isGlareDetectionEnabled()
    {
        // Returns the value held by the base class, which this class never changes, because its
        // setter ignores the argument.
        return super.isGlareDetectionEnabled();
    }

    /**
     * The Glare Remover Experience cannot be changed for check capture; the value is ignored.
     *
     * @param launchGlareRemoverExperience
     *      boolean ignored.
     */
    @Override
    public void setLaunchGlareRemoverExperience(final boolean launchGlareRemoverExperience)
    {
    }

    /**
     * Method used to get the enable/disable status of Glare Remover Experience.
     *
     * @return boolean
     */
    @Override
    public boolean isLaunchGlareRemoverExperience()
    {
        return super.isLaunchGlareRemoverExperience();
    }

    /**
     * The glare tilt angle cannot be changed for check capture; the value is ignored.
     *
     * @param tiltAngle
     *      int ignored.
     */
    @Override
    public void setGlareTiltAngle(final int tiltAngle)
    {
    }

    /**
     * Method used to get the allowed glare tilt angle.
     *
     * @return glareTiltAngle int
     */
    @Override
    public int getGlareTiltAngle()
    {
        return super.getGlareTiltAngle();
    }

    /**
     * The glare threshold cannot be changed for check capture; the value is ignored.
     *
     * @param glareThreshold ignored.
     */
    @Override
    public void setGlareThreshold(final double glareThreshold)
    {
    }

    /**
     * Method used to get the glare threshold.
     *
     * @return glareThreshold
     */
    @Override
    public double getGlareThreshold()
    {
        return super.getGlareThreshold();
    }

    /**
     * Method used to get the default glare threshold.
     *
     * @return defaultGlareThreshold
     */
    @Override
    public double getDefaultGlareThreshold()
    {
        return super.getDefaultGlareThreshold();
    }
}
