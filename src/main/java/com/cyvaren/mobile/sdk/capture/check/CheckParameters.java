package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.kmc.ken.engines.data.CheckSide;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import java.io.Serializable;

/**
 * The parameters of a check capture workflow.
 */
public class CheckParameters implements IParameters {

    ExtractionParameters extractionParameters;
    LookAndFeelParameters lookAndFeelParameters;
    ProcessingParameters processingParameters;
    /** The side of the check this workflow captures. */
    public CheckSide side;
    /** The other side of the check, captured before; null when there is none. */
    public ReverseSideCheck reverseSideCheck;

    /**
     * A side of the check captured before: the id of its processed image.
     */
    public static class ReverseSideCheck implements Serializable {
        public String processedImageId;
    }

    @Override
    public ExtractionParameters getExtractionParameters() {
        return extractionParameters;
    }

    @Override
    public LookAndFeelParameters getLookAndFeelParameters() {
        return lookAndFeelParameters;
    }

    @Override
    public ProcessingParameters getProcessingParameters() {
        return processingParameters;
    }
}
