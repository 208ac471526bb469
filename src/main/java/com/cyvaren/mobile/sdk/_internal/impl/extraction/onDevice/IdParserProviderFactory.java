/*
 * Produces a StringSimilarity from an IdParserConfig through
 * ExtractionModule.provideStringSimilarity, null-checking the module's answer. That
 * StringSimilarity type is also an input of IdRecognitionProviderFactory.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.StringSimilarity;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class IdParserProviderFactory implements ObjectProvider {
    private final ExtractionModule module;
    /**
     * Read on every provideIdParser call; no config is held between calls.
     */
    private final Provider2<IdParserConfig> parserConfigProvider;

    @Override
    public Object get() {
        return provideIdParser();
    }

    public IdParserProviderFactory(ExtractionModule module,
                                   Provider2<IdParserConfig> parserConfigProvider) {
        this.module = module;
        this.parserConfigProvider = parserConfigProvider;
    }

    /**
     * get returns this same result, untyped.
     */
    public StringSimilarity provideIdParser() {
        return NullChecks.checkNotNull(module.provideStringSimilarity(parserConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static IdParserProviderFactory create(ExtractionModule module, Provider2<IdParserConfig> parserConfigProvider) {
        return new IdParserProviderFactory(module, parserConfigProvider);
    }

    /**
     * Static path for callers that already hold an IdParserConfig, with the same null check.
     */
    public static StringSimilarity invokeModule(ExtractionModule instance, IdParserConfig config) {
        return NullChecks.checkNotNull(instance.provideStringSimilarity(config), "Cannot return null from a non-@Nullable @Provides method");
    }
}
