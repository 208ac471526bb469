package com.cyvaren.mobile.sdk.capture.parameter;

import java.io.Serializable;

import javax.inject.Inject;

/**
 * Represents the CaptureActivity settings.
 **/
public class LookAndFeelParameters implements Serializable {

    /**
     * Torch (flash) mode on the capture screen.
     */
    public enum TorchMode {OFF, ON, AUTO}

    /**
     * Picture gallery button is enabled or disabled on the capture screen
     */
    public boolean galleryEnabled = false;

    /**
     * Manual capture button is enabled or disabled on the capture screen
     */
    public boolean forceCaptureEnabled = false;

    /**
     * Exit button is enabled or disabled on the capture screen
     */
    public boolean exitEnabled = false;

    /**
     * Time interval in second(s) for the manual capture timer. Default is 10.
     */
    public int manualCaptureTimer = 10;

    /**
     * Torch (flash) mode on the capture screen. Default is Auto
     */
    public TorchMode torch = TorchMode.AUTO;

    /**
     * Tells the software if a Review screen (showing the captured image) must be displayed to a user.
     */
    public boolean reviewCapturedImage = false;

    /**
     * Tells the software if a Review screen (showing the processed image) must be displayed to a user.
     */
    public boolean reviewProcessedImage = false;

    /**
     * Constructs a LookAndFeelParameters.
     * <b>This constructor must be public. This library uses automatic injection to construct 
     * the parameters and dependencies. By setting constructor to public 
     * you allow such injection.</b>
     */
    @Inject
    public LookAndFeelParameters() {
        // Fields keep their declared defaults; injection adds no settings here, so callers change
        // them after construction.
        super();
    }
}
