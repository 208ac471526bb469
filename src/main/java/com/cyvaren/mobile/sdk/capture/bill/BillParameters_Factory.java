/*
 * Supplies BillParameters objects assembled from three providers, for extraction, look-and-feel
 * and processing parameters. get() first makes an empty instance through newBillParameters(), then
 * reads each provider once in that order and passes its value to BillParameters_MembersInjector,
 * so the three fields are filled only after construction. create() only wraps the constructor.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import app.core.ObjectProvider;
import core.ValueProvider;

public final class BillParameters_Factory implements ObjectProvider<BillParameters> {
	private final ValueProvider<ExtractionParameters> extractionParameters;

	private final ValueProvider<LookAndFeelParameters> lookAndFeelParameters;

	private final ValueProvider<ProcessingParameters> processingParameters;

	public BillParameters_Factory(
			ValueProvider<ExtractionParameters> extractionParameters,
			ValueProvider<LookAndFeelParameters> lookAndFeelParameters,
			ValueProvider<ProcessingParameters> processingParameters) {
		this.extractionParameters = extractionParameters;
		this.lookAndFeelParameters = lookAndFeelParameters;
		this.processingParameters = processingParameters;
	}

	@Override
	public BillParameters get() {
		// The fields are set after this call, so BillParameters' constructor sees none of the
		// three parameter objects.
		BillParameters instance = newBillParameters();
		BillParameters_MembersInjector.injectExtractionParameters(instance, extractionParameters.get());
		BillParameters_MembersInjector.injectLookAndFeelParameters(instance, lookAndFeelParameters.get());
		BillParameters_MembersInjector.injectProcessingParameters(instance, processingParameters.get());
		return instance;
	}

	public static BillParameters_Factory create(
			ValueProvider<ExtractionParameters> extractionParameters,
			ValueProvider<LookAndFeelParameters> lookAndFeelParameters,
			ValueProvider<ProcessingParameters> processingParameters) {
			return new BillParameters_Factory(extractionParameters, lookAndFeelParameters, processingParameters);
	}

	public static BillParameters newBillParameters() {
			return new BillParameters();
	}
}
