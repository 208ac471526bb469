/*
 * Holds document capture criteria together with a DocumentDetectionSettings object, and picks a
 * default glare threshold by device. The no-argument constructor writes that threshold into the
 * inherited captureCriteria. The copy constructor copies the base state and gives the new holder
 * its own settings object built from the source's.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.kui.uicontrols.Utility;

public class DocumentCaptureExperienceCriteriaHolder extends DocumentBaseCaptureExperienceCriteriaHolder
{

	// A lower default glare threshold is used on the devices flagged in Utility
	private final double glareThreshold = !Utility.IS_LG_G4 && !Utility.IS_MOTO_G_5S_PLUS && !Utility.IS_ONE_PLUS_6 && !Utility.IS_MOTO_G3 && !Utility.IS_LG_G && !Utility.IS_MOTO_Z ? 0.015 : 0.012;

	private DocumentDetectionSettings documentDetectionSettings = new DocumentDetectionSettings();

	public DocumentCaptureExperienceCriteriaHolder()
	{
		super();

		// Field initializers run after super(), so glareThreshold already holds 0.015, or 0.012 on
		// the flagged devices.
		this.captureCriteria.setGlareThreshold(glareThreshold);
	}

	public DocumentCaptureExperienceCriteriaHolder(final DocumentCaptureExperienceCriteriaHolder holder)
	{
		super(holder);

		// The new holder gets a new settings object built from the source's, so it does not hold
		// the same reference as the source.
		setDetectionSettings(new DocumentDetectionSettings(holder.getDetectionSettings()));
	}

	public void setDetectionSettings(final DocumentDetectionSettings documentDetectionSettings)
	{
		// Stores the reference as given, with no copy or null check.
		this.documentDetectionSettings = documentDetectionSettings;
	}

	public DocumentDetectionSettings getDetectionSettings()
	{
		return this.documentDetectionSettings;
	}

	@Override
	public double getDefaultGlareThreshold()
	{
		return glareThreshold;
	}
}
