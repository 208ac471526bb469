/*
 * Builds a CheckExtractor with its no-argument constructor and then sets eight dependencies
 * through CheckExtractor_MembersInjector. There is a URL string, an extraction server, a check
 * deserializer and an exception-response deserializer for each of the two back ends, RTTI and KTA.
 * Every get() yields a new extractor and calls get() once on each of the eight providers, RTTI
 * ones first, then KTA. create() and the constructor share one parameter order.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class CheckExtractor_Factory implements ObjectProvider<CheckExtractor> {
    /**
     * Fields are listed alphabetically, but the constructor and create() take them grouped RTTI
     * first, then KTA. Each RTTI/KTA pair shares one type, so swapping two arguments of the same
     * type would still compile and wire the wrong back end.
     */
    private final Provider2<ICheckDeserializer> ktaCheckDeserializerProvider;
    private final Provider2<IExceptionResponseDeserializer> ktaExceptionResponseDeserializerProvider;
    private final Provider2<ICheckExtractionServer> ktaExtractionServerProvider;
    private final Provider2<String> ktaExtractionServerUrlProvider;
    private final Provider2<ICheckDeserializer> rttiCheckDeserializerProvider;
    private final Provider2<IExceptionResponseDeserializer> rttiExceptionResponseDeserializerProvider;
    private final Provider2<ICheckExtractionServer> rttiExtractionServerProvider;
    private final Provider2<String> rttiExtractionServerUrlProvider;

    public CheckExtractor_Factory(Provider2<String> rttiExtractionServerUrlProvider, Provider2<ICheckExtractionServer> rttiExtractionServerProvider, Provider2<ICheckDeserializer> rttiCheckDeserializerProvider, Provider2<IExceptionResponseDeserializer> rttiExceptionResponseDeserializerProvider, Provider2<String> ktaExtractionServerUrlProvider, Provider2<ICheckExtractionServer> ktaExtractionServerProvider, Provider2<ICheckDeserializer> ktaCheckDeserializerProvider, Provider2<IExceptionResponseDeserializer> ktaExceptionResponseDeserializerProvider) {
        this.rttiExtractionServerUrlProvider = rttiExtractionServerUrlProvider;
        this.rttiExtractionServerProvider = rttiExtractionServerProvider;
        this.rttiCheckDeserializerProvider = rttiCheckDeserializerProvider;
        this.rttiExceptionResponseDeserializerProvider = rttiExceptionResponseDeserializerProvider;
        this.ktaExtractionServerUrlProvider = ktaExtractionServerUrlProvider;
        this.ktaExtractionServerProvider = ktaExtractionServerProvider;
        this.ktaCheckDeserializerProvider = ktaCheckDeserializerProvider;
        this.ktaExceptionResponseDeserializerProvider = ktaExceptionResponseDeserializerProvider;
    }

    @Override
    public CheckExtractor get() {
        // The extractor is unconfigured until the last injection below, so it must not be handed
        // out before this method returns.
        CheckExtractor checkExtractor = newCheckExtractor();
        // Providers are read per call, so two extractors may get the same or different server
        // objects depending on what the provider returns.
        CheckExtractor_MembersInjector.injectRttiExtractionServerUrl(checkExtractor, this.rttiExtractionServerUrlProvider.get());
        CheckExtractor_MembersInjector.injectRttiExtractionServer(checkExtractor, this.rttiExtractionServerProvider.get());
        CheckExtractor_MembersInjector.injectRttiCheckDeserializer(checkExtractor, this.rttiCheckDeserializerProvider.get());
        CheckExtractor_MembersInjector.injectRttiExceptionResponseDeserializer(checkExtractor, this.rttiExceptionResponseDeserializerProvider.get());
        CheckExtractor_MembersInjector.injectKtaExtractionServerUrl(checkExtractor, this.ktaExtractionServerUrlProvider.get());
        CheckExtractor_MembersInjector.injectKtaExtractionServer(checkExtractor, this.ktaExtractionServerProvider.get());
        CheckExtractor_MembersInjector.injectKtaCheckDeserializer(checkExtractor, this.ktaCheckDeserializerProvider.get());
        CheckExtractor_MembersInjector.injectKtaExceptionResponseDeserializer(checkExtractor, this.ktaExceptionResponseDeserializerProvider.get());
        return checkExtractor;
    }

    /**
     * Static route to the constructor, with identical argument order.
     */
    public static CheckExtractor_Factory create(Provider2<String> rttiExtractionServerUrlProvider, Provider2<ICheckExtractionServer> rttiExtractionServerProvider, Provider2<ICheckDeserializer> rttiCheckDeserializerProvider, Provider2<IExceptionResponseDeserializer> rttiExceptionResponseDeserializerProvider, Provider2<String> ktaExtractionServerUrlProvider, Provider2<ICheckExtractionServer> ktaExtractionServerProvider, Provider2<ICheckDeserializer> ktaCheckDeserializerProvider, Provider2<IExceptionResponseDeserializer> ktaExceptionResponseDeserializerProvider) {
        return new CheckExtractor_Factory(rttiExtractionServerUrlProvider, rttiExtractionServerProvider, rttiCheckDeserializerProvider, rttiExceptionResponseDeserializerProvider, ktaExtractionServerUrlProvider, ktaExtractionServerProvider, ktaCheckDeserializerProvider, ktaExceptionResponseDeserializerProvider);
    }

    /**
     * Plain construction with no injection. A caller using only this gets an extractor with none
     * of the eight fields set.
     */
    public static CheckExtractor newCheckExtractor() {
        return new CheckExtractor();
    }
}
