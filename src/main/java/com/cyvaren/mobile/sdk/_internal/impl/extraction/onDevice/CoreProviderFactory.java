/*
 * Supplies the ConfigStore for injection by asking ExtractionModule to pick between an override
 * from the SDK provider and the core ConfigStore provider. Each get or provideCore call fetches
 * both inputs afresh from their providers and passes the module's result through a null check.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.config.ConfigStore;
import com.cyvaren.mobile.sdk.overrides.ConfigStoreOverride;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class CoreProviderFactory implements ObjectProvider {
    private final ExtractionModule module;
    private final Provider2<ConfigStoreOverride> sdkProvider;
    private final Provider2<ConfigStore> coreProvider;

    @Override
    public Object get() {
        return provideCore();
    }

    public CoreProviderFactory(ExtractionModule module,
                               Provider2<ConfigStoreOverride> sdkProvider,
                               Provider2<ConfigStore> coreProvider) {
        this.module = module;
        this.sdkProvider = sdkProvider;
        this.coreProvider = coreProvider;
    }

    /**
     * Java evaluates arguments left to right, so the override provider is queried before the core
     * provider. Both are queried on every call, before the module runs.
     */
    public ConfigStore provideCore() {
        return NullChecks.checkNotNull(module.provideConfigStoreFallback(sdkProvider.get(), coreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CoreProviderFactory create(ExtractionModule module, Provider2<ConfigStoreOverride> sdkProvider, Provider2<ConfigStore> coreProvider) {
        return new CoreProviderFactory(module, sdkProvider, coreProvider);
    }

    /**
     * Does the same selection with values already in hand, without touching any provider.
     */
    public static ConfigStore invokeModule(ExtractionModule instance, ConfigStoreOverride sdk, ConfigStore core) {
        return NullChecks.checkNotNull(instance.provideConfigStoreFallback(sdk, core), "Cannot return null from a non-@Nullable @Provides method");
    }
}
