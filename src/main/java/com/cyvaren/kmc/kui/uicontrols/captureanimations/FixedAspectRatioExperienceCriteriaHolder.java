/*
 * Holds capture criteria for fixed-aspect-ratio capture together with a
 * FixedAspectRatioDetectionSettings object. It picks a device-dependent default glare threshold.
 * The no-argument constructor turns off the roll and pitch checks and writes the glare threshold
 * into the inherited captureCriteria. The copy constructor copies the base state and builds its
 * own settings object from the source's. Orientation can still be read, but the setter here makes
 * no change.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.ken.engines.data.FixedAspectRatioDetectionSettings;
import com.cyvaren.kmc.kui.uicontrols.Utility;

public class FixedAspectRatioExperienceCriteriaHolder extends DocumentBaseCaptureExperienceCriteriaHolder
{

	// A lower default glare threshold is used on the devices flagged in Utility
	private final double glareThreshold = !Utility.IS_LG_G4 && !Utility.IS_MOTO_G_5S_PLUS && !Utility.IS_ONE_PLUS_6 && !Utility.IS_MOTO_G3 && !Utility.IS_LG_G && !Utility.IS_MOTO_Z ? 0.018 : 0.012;

	private FixedAspectRatioDetectionSettings fixedAspectRatioDetectionSettings = new FixedAspectRatioDetectionSettings();

	public FixedAspectRatioExperienceCriteriaHolder()
	{
		super();

		// Roll and pitch checks are switched off on top of the defaults that the base constructor
		// sets.
		this.captureCriteria.setRollThresholdEnabled(false);
		this.captureCriteria.setPitchThresholdEnabled(false);
		// This sets 0.018, or 0.012 on the flagged devices. The default here is higher than the
		// document holder's 0.015.
		this.captureCriteria.setGlareThreshold(glareThreshold);
	}

	public FixedAspectRatioExperienceCriteriaHolder(final FixedAspectRatioExperienceCriteriaHolder holder)
	{
		super(holder);

		// The new holder gets a new settings object built from the source's, not the source's own
		// reference.
		setDetectionSettings(new FixedAspectRatioDetectionSettings(holder.getDetectionSettings()));
	}

	public void setDetectionSettings(final FixedAspectRatioDetectionSettings fixedAspectRatioDetectionSettings)
	{
		this.fixedAspectRatioDetectionSettings = fixedAspectRatioDetectionSettings;
	}

	public FixedAspectRatioDetectionSettings getDetectionSettings()
	{
		return this.fixedAspectRatioDetectionSettings;
	}

	// Orientation setting is ignored for this holder
	@Override
	public void setOrientationEnabled(final boolean orientationEnabled){}

	/**
	 * Reads captureCriteria directly, so this returns whatever value the base constructor or the
	 * copied holder left there, since the override above leaves it alone.
	 */
	@Override
	public boolean isOrientationEnabled()
	{
		return this.captureCriteria.isOrientationEnabled();
	}

	/**
	 * Returns the device-dependent value chosen at construction, even if captureCriteria's glare
	 * threshold has since been changed.
	 */
	@Override
	public double getDefaultGlareThreshold()
	{
		return glareThreshold;
	}
}
