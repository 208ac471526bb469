package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.ken.engines.data.SelfieDetectionSettings;

/**
 * Selfie capture property map. Has the holder for the detection setup.
 */
public class SelfieCaptureExperienceCriteriaHolder {

	/**
	 * Focus is enabled by default.
	 */
	private boolean focusEnabled = true;
	private SelfieDetectionSettings detectionSettings = new SelfieDetectionSettings();

	/**
	 * Sets the detection settings to be used.
	 * 
	 * @param detectionSettings
	 *        The detection settings to be used.
	 */
	public void setDetectionSettings(SelfieDetectionSettings detectionSettings) {
		// This stores the reference without a copy or null check. A later getDetectionSettings
		// call can return null.
		this.detectionSettings = detectionSettings;
	}

	/**
	 * Is the focus option enabled?
	 * 
	 * @return True if the focus option is enabled; False otherwise.
	 */
	public boolean isFocusEnabled() {
		return focusEnabled;
	}

	/**
	 * Enables or disables the focus option.
	 * 
	 * @param focusEnabled
	 *        True enables the focus option. False disables it.
	 */
	public void setFocusEnabled(boolean focusEnabled) {
		this.focusEnabled = focusEnabled;
	}

	/**
	 * Gets the detection settings to be used.
	 * 
	 * @return The detection settings to be used.
	 */
	public SelfieDetectionSettings getDetectionSettings() {
		return detectionSettings;
	}
}
