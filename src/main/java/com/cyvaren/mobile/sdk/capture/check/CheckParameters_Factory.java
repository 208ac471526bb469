/*
 * Builds CheckParameters with its no-argument constructor and then fills in extraction,
 * look-and-feel and processing parameters through CheckParameters_MembersInjector, each read from
 * its own provider. A new CheckParameters is made on every get(). The three parameter objects are
 * whatever the providers return.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class CheckParameters_Factory implements ObjectProvider<CheckParameters> {
    private final Provider2<ExtractionParameters> extractionParametersProvider;
    private final Provider2<LookAndFeelParameters> lookAndFeelParametersProvider;
    private final Provider2<ProcessingParameters> processingParametersProvider;

    public CheckParameters_Factory(Provider2<ExtractionParameters> extractionParametersProvider, Provider2<LookAndFeelParameters> lookAndFeelParametersProvider, Provider2<ProcessingParameters> processingParametersProvider) {
        this.extractionParametersProvider = extractionParametersProvider;
        this.lookAndFeelParametersProvider = lookAndFeelParametersProvider;
        this.processingParametersProvider = processingParametersProvider;
    }

    @Override
    public CheckParameters get() {
        // Construction and injection happen in one call, so no caller of get() sees the object
        // half-filled.
        CheckParameters checkParameters = newCheckParameters();
        // The order is extraction, look-and-feel, then processing, matching the constructor's
        // parameter order.
        CheckParameters_MembersInjector.injectExtractionParameters(checkParameters, this.extractionParametersProvider.get());
        CheckParameters_MembersInjector.injectLookAndFeelParameters(checkParameters, this.lookAndFeelParametersProvider.get());
        CheckParameters_MembersInjector.injectProcessingParameters(checkParameters, this.processingParametersProvider.get());
        return checkParameters;
    }

    public static CheckParameters_Factory create(Provider2<ExtractionParameters> extractionParametersProvider, Provider2<LookAndFeelParameters> lookAndFeelParametersProvider, Provider2<ProcessingParameters> processingParametersProvider) {
        return new CheckParameters_Factory(extractionParametersProvider, lookAndFeelParametersProvider, processingParametersProvider);
    }

    /**
     * Returns an object with none of the three parameter fields set. get() is the path that
     * populates them.
     */
    public static CheckParameters newCheckParameters() {
        return new CheckParameters();
    }
}
