/*
 * Creates MultiEngineDocumentExtractor instances: get and newExtractor each take a fresh
 * ExtractionEngineFactory and ConfigurationLoader from their providers, so dependencies are
 * resolved again for every extractor built. Unlike the sibling factories there is no static create
 * shortcut; of only wraps the two providers in a new factory.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk._internal.extraction.ExtractionEngineFactory;
import com.cyvaren.mobile.sdk._internal.extraction.id.ConfigurationLoader;

public final class MultiEngineDocumentExtractorFactory implements ObjectProvider {
    private final Provider2<ExtractionEngineFactory> engineFactoryProvider;
    private final Provider2<ConfigurationLoader> configurationLoaderProvider;

    public MultiEngineDocumentExtractorFactory(Provider2<ExtractionEngineFactory> engineFactoryProvider, Provider2<ConfigurationLoader> configurationLoaderProvider) {
        this.engineFactoryProvider =  engineFactoryProvider;
        this.configurationLoaderProvider = configurationLoaderProvider;
    }

    @Override
    public Object get() {
        return newExtractor();
    }

    public MultiEngineDocumentExtractor newExtractor() {
        // Both providers are called on each creation, engine factory first, then configuration
        // loader.
        return new MultiEngineDocumentExtractor(engineFactoryProvider.get(), configurationLoaderProvider.get());
    }

    public static MultiEngineDocumentExtractorFactory of(Provider2<ExtractionEngineFactory> engineFactoryProvider, Provider2<ConfigurationLoader> configurationLoaderProvider) {
        return new MultiEngineDocumentExtractorFactory(engineFactoryProvider, configurationLoaderProvider);
    }
}
