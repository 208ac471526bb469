/*
 * Yields a ClassifierSource by passing the ClassifierLoader from its provider to
 * ExtractionModule.provideClassifierSource and null-checking what comes back. get delegates to
 * provideExtractionConfig, so both entry points do the same work.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.n.ClassifierLoader;
import com.cyvaren.mobile.sdk.classification.ClassifierSource;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class ExtractionConfigProviderFactory implements ObjectProvider {
    private final ExtractionModule module;
    private final Provider2<ClassifierLoader> configProvider;

    @Override
    public Object get() {
        return provideExtractionConfig();
    }

    public ExtractionConfigProviderFactory(ExtractionModule module,
                                           Provider2<ClassifierLoader> configProvider) {
        this.module = module;
        this.configProvider = configProvider;
    }

    /**
     * Nothing is stored here; each call queries the provider and the module again.
     */
    public ClassifierSource provideExtractionConfig() {
        return NullChecks.checkNotNull(this.module.provideClassifierSource(configProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ExtractionConfigProviderFactory create(ExtractionModule module, Provider2<ClassifierLoader> configProvider) {
        return new ExtractionConfigProviderFactory(module, configProvider);
    }

    /**
     * Static form for callers that already hold a ClassifierLoader; it applies the same null check
     * as the instance path.
     */
    public static ClassifierSource invokeModule(ExtractionModule instance, ClassifierLoader classifierLoader) {
        return NullChecks.checkNotNull(instance.provideClassifierSource(classifierLoader), "Cannot return null from a non-@Nullable @Provides method");
    }
}
