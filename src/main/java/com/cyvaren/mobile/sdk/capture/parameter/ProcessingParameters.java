package com.cyvaren.mobile.sdk.capture.parameter;

import com.cyvaren.mobile.sdk.capture.model.CaptureData;

import java.io.Serializable;

import javax.inject.Inject;

/**
 * Image processing parameters
 */
public class ProcessingParameters implements Serializable {

    /**
     * Type of processing
     */
    public enum ProcessingType {
        /**
         * do not do anything during processing
         */
        OFF,
        /**
         * do processing at device
         */
        ON_DEVICE
    }

    /**
     * On-device processing is the default; OFF skips processing altogether.
     */
    public ProcessingType processingType = ProcessingType.ON_DEVICE;

    /**
     * Document captures data.
     */
    public CaptureData captureData = new CaptureData();

    /**
     * The parameter is used to determine which image transformations should be performed after capturing an image.
     */
    public String operations;

    /**
     * Whether the target frame is used for cropping. False by default.
     */
    public boolean useTargetFrameCrop;

    /**
     * Whether MRZ page detection is used. False by default.
     */
    public boolean useMrzPageDetection;

    /**
     * Constructs a ProcessingParameters.
     * <b>This constructor must be public. This library uses automatic injection to construct 
     * the parameters and dependencies. By setting constructor to public 
     * you allow such injection.</b>
     */
    @Inject
    public ProcessingParameters() {
        // Fields keep their declared defaults, including a new CaptureData per instance, so
        // instances never share capture data.
        super();
    }
}
