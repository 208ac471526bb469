package com.cyvaren.kmc.kui.uicontrols.captureanimations;

/**
 * The overlay a capture view shows while the SDK licence is not valid.
 */
public interface ILicenseOverlayView {
}
