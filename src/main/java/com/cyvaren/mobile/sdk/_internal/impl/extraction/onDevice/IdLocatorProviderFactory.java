/*
 * Supplies an IdLocator by passing an ExtractionModule.OnDeviceExtractorProvider to
 * ExtractionModule.provideIdLocator and null-checking the result. The instance path is fully
 * typed; the static invokeModule accepts any Object and casts it.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdLocator;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class IdLocatorProviderFactory implements ObjectProvider {
    private final ExtractionModule module;
    private final Provider2<ExtractionModule.OnDeviceExtractorProvider> configProvider;

    @Override
    public Object get() {
        return provideIdLocator();
    }

    public IdLocatorProviderFactory(ExtractionModule module,
                                    Provider2<ExtractionModule.OnDeviceExtractorProvider> configProvider) {
        this.module = module;
        this.configProvider = configProvider;
    }

    public IdLocator provideIdLocator() {
        return NullChecks.checkNotNull(module.provideIdLocator(configProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static IdLocatorProviderFactory create(ExtractionModule module, Provider2<ExtractionModule.OnDeviceExtractorProvider> configProvider) {
        return new IdLocatorProviderFactory(module, configProvider);
    }

    /**
     * The parameter is declared Object and cast to ExtractionModule.OnDeviceExtractorProvider, so
     * another type fails with ClassCastException before the module is reached. A null argument
     * passes the cast unchanged.
     */
    public static IdLocator invokeModule(ExtractionModule instance, Object config) {
        return NullChecks.checkNotNull(instance.provideIdLocator(((ExtractionModule.OnDeviceExtractorProvider) config)), "Cannot return null from a non-@Nullable @Provides method");
    }
}
