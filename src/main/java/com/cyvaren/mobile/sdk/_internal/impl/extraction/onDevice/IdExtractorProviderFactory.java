/*
 * Chooses the IIdExtractor to inject. ExtractionModule.provideIdExtractorFallback receives both an
 * IdExtractorOverride and the regular IIdExtractor, and its result is null-checked. The
 * ConfigStore and ImageDetector factories follow the same shape, each pairing an override provider
 * with a default provider.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;
import com.cyvaren.mobile.sdk.overrides.IdExtractorOverride;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class IdExtractorProviderFactory implements ObjectProvider {
    private final ExtractionModule module;
    private final Provider2<IdExtractorOverride> sdkProvider;
    private final Provider2<IIdExtractor> extractorProvider;

    @Override
    public Object get() {
        return provideIdExtractor();
    }

    public IdExtractorProviderFactory(ExtractionModule module,
                                      Provider2<IdExtractorOverride> sdkProvider,
                                      Provider2<IIdExtractor> extractorProvider) {
        this.module = module;
        this.sdkProvider = sdkProvider;
        this.extractorProvider = extractorProvider;
    }

    /**
     * The override provider is called first, then the extractor provider. Both are resolved on
     * every call before the module runs, so an exception from either one ends the call.
     */
    public IIdExtractor provideIdExtractor() {
        return NullChecks.checkNotNull(module.provideIdExtractorFallback(sdkProvider.get(), extractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static IdExtractorProviderFactory create(ExtractionModule module, Provider2<IdExtractorOverride> sdkProvider, Provider2<IIdExtractor> extractorProvider) {
        return new IdExtractorProviderFactory(module, sdkProvider, extractorProvider);
    }

    /**
     * Takes both candidates directly, override first.
     */
    public static IIdExtractor invokeModule(ExtractionModule instance, IdExtractorOverride sdk, IIdExtractor extractor) {
        return NullChecks.checkNotNull(instance.provideIdExtractorFallback(sdk, extractor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
