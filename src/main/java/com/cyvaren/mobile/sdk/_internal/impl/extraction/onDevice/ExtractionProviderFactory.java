/*
 * Provides the ExtractionService for injection by handing an ExtractionServiceImpl to
 * ExtractionModule.provideExtractionService and null-checking the outcome. The factory holds only
 * the module and the implementation provider, so each request asks both again.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.ExtractionService;
import com.cyvaren.mobile.sdk._internal.impl.extraction.ExtractionServiceImpl;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class ExtractionProviderFactory implements ObjectProvider {
    private final ExtractionModule module;
    private final Provider2<ExtractionServiceImpl> extractionProvider;

    @Override
    public Object get() {
        return provideExtraction();
    }

    public ExtractionProviderFactory(ExtractionModule module,
                                     Provider2<ExtractionServiceImpl> extractionProvider) {
        this.module = module;
        this.extractionProvider = extractionProvider;
    }

    /**
     * The implementation is fetched before the module is called, so an exception from the provider
     * stops the call before the module runs.
     */
    public ExtractionService provideExtraction(){
        return NullChecks.checkNotNull(this.module.provideExtractionService(extractionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ExtractionProviderFactory create(ExtractionModule module, Provider2<ExtractionServiceImpl> extractionProvider) {
        return new ExtractionProviderFactory(module, extractionProvider);
    }

    /**
     * Same conversion for a caller that supplies the implementation itself, with the same null
     * check.
     */
    public static ExtractionService invokeModule(ExtractionModule instance,
                                                 ExtractionServiceImpl extraction) {
        return NullChecks.checkNotNull(instance.provideExtractionService(extraction),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

}
