package com.cyvaren.mobile.sdk.capture.parameter;

import java.io.Serializable;

/**
 * The parameters of one capture workflow: how it extracts, how the capture screen looks and how
 * the captured image is processed. Passed between the workflow's activities in their intents.
 */
public interface IParameters extends Serializable {

    ExtractionParameters getExtractionParameters();

    LookAndFeelParameters getLookAndFeelParameters();

    ProcessingParameters getProcessingParameters();
}
