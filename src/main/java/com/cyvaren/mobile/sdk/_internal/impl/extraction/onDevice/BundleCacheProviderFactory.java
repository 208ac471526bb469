/*
 * Turns a BundleCacheProvider into the IBundleCacheProvider handed out elsewhere, by passing it
 * through the module's provideBundleCacheProviderAlias. The BundleCacheProvider comes from an
 * injected provider. The untyped get() and the typed provideBundleCacheProvider() follow the same
 * path. The static provideFromModule takes that route for a caller that already holds a
 * BundleCacheProvider.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCacheProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;

import core.Checks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class BundleCacheProviderFactory implements ObjectProvider {
    private final ExtractionModule module;
    private final Provider2<BundleCacheProvider> bundleCacheProvider;

    @Override
    public Object get() {
        return this.provideBundleCacheProvider();
    }

    public BundleCacheProviderFactory(final ExtractionModule module, final Provider2<BundleCacheProvider> bundleCacheProvider) {
        this.module = module;
        this.bundleCacheProvider = bundleCacheProvider;
    }

    public IBundleCacheProvider provideBundleCacheProvider() {
        // The provider is asked for a BundleCacheProvider on every call, so any reuse of instances
        // is decided by that provider and the module, not here. The module's result goes through
        // Checks.checkNotNull with the message for a non-nullable provides method.
        return Checks.checkNotNull(this.module.provideBundleCacheProviderAlias(this.bundleCacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point that does the same as the constructor.
     */
    public static BundleCacheProviderFactory create(final ExtractionModule module, final Provider2<BundleCacheProvider> bundleCacheProvider) {
        return new BundleCacheProviderFactory(module, bundleCacheProvider);
    }

    public static IBundleCacheProvider provideFromModule(final ExtractionModule module, final BundleCacheProvider bundleCacheProvider) {
        return Checks.checkNotNull(module.provideBundleCacheProviderAlias(bundleCacheProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
