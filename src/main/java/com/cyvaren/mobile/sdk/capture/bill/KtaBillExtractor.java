/*
 * Specializes ExtractorBridge for bills by passing its two dependencies straight to the superclass
 * and reporting a fixed process name through getProcessName().
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.ExtractorBridge;

import javax.inject.Inject;

public class KtaBillExtractor extends ExtractorBridge {

	/**
	 * Every instance returns this same constant, so changing it changes the reported name for all
	 * extractors of this class.
	 */
	private static final String PROCESS_NAME = "CyvarenBillPaySync";
	@Inject
	public KtaBillExtractor(final IKtaSessionIdProviderFactory sessionIdProviderFactory, final IImageToByteArray imageToByteArray) {
		super(sessionIdProviderFactory, imageToByteArray);
	}

	@Override
	public String getProcessName() {
		return PROCESS_NAME;
	}

}
