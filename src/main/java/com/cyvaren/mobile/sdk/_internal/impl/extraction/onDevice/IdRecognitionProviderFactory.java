/*
 * Assembles a pipeline Component from a StringSimilarity and a NameOrderFixer.Helper by passing
 * both to ExtractionModule.provideIneNameSwapStage. Its inputs are the types that
 * IdParserProviderFactory and IdDataProviderFactory supply, and the resulting Component is
 * null-checked before it is returned.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.StringSimilarity;
import com.cyvaren.mobile.sdk.pipeline.Component;
import com.cyvaren.mobile.sdk.idprocessing.NameOrderFixer;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class IdRecognitionProviderFactory implements ObjectProvider {
    private final ExtractionModule module;
    private final Provider2<StringSimilarity> parserProvider;
    private final Provider2<NameOrderFixer.Helper> dataProvider;

    @Override
    public Object get() {
        return provideIdRecognition();
    }

    public IdRecognitionProviderFactory(ExtractionModule module,
                                        Provider2<StringSimilarity> parserProvider,
                                        Provider2<NameOrderFixer.Helper> dataProvider) {
        this.module = module;
        this.parserProvider = parserProvider;
        this.dataProvider = dataProvider;
    }

    /**
     * The StringSimilarity is fetched before the Helper because arguments are evaluated left to
     * right, so if the first provider throws, the second is never asked.
     */
    public Component provideIdRecognition() {
        return NullChecks.checkNotNull(module.provideIneNameSwapStage(parserProvider.get(), dataProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static IdRecognitionProviderFactory create(ExtractionModule module, Provider2<StringSimilarity> parserProvider, Provider2<NameOrderFixer.Helper> dataProvider) {
        return new IdRecognitionProviderFactory(module, parserProvider, dataProvider);
    }

    /**
     * Static form taking both inputs ready-made, in the order the module expects.
     */
    public static Component invokeModule(ExtractionModule instance, StringSimilarity parser, NameOrderFixer.Helper data) {
        return NullChecks.checkNotNull(instance.provideIneNameSwapStage(parser, data), "Cannot return null from a non-@Nullable @Provides method");
    }
}
