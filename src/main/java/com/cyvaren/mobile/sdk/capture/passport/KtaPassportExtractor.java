/*
 * Passport extractor for KTA that reuses ExtractorBridge as is and supplies its own process name.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.ExtractorBridge;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;

import javax.inject.Inject;

/**
 * KTA extractor for passports; only the process name differs from ExtractorBridge.
 */
public class KtaPassportExtractor extends ExtractorBridge {

    private static final String PROCESS_NAME = "CyvarenPassportSync";

    /**
     * Built by the injector, which supplies the session-id provider factory and image converter;
     * both are passed unchanged to ExtractorBridge.
     */
    @Inject
    public KtaPassportExtractor(IKtaSessionIdProviderFactory sessionIdProviderFactory, IImageToByteArray imageToByteArray) {
        super(sessionIdProviderFactory, imageToByteArray);
    }

    @Override
    public String getProcessName() {
        return PROCESS_NAME;
    }
}
