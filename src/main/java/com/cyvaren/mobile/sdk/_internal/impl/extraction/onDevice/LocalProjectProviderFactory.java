/*
 * Supplies a LocalProjectProvider built by ExtractionModule.provideLocalProjectProvider from an
 * Android Context, null-checking the module's result.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import android.content.Context;

import com.cyvaren.mobile.sdk.extract.id.LocalProjectProvider;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

/**
 * Unlike the other factories here, it implements the typed ObjectProvider<LocalProjectProvider>,
 * so get returns the concrete type and there is no separate provide method.
 */
public final class LocalProjectProviderFactory implements ObjectProvider<LocalProjectProvider> {
    private final ExtractionModule module;
    private final Provider2<Context> contextProvider;

    public LocalProjectProviderFactory(ExtractionModule module, Provider2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public LocalProjectProvider get() {
        return NullChecks.checkNotNull(module.provideLocalProjectProvider(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static LocalProjectProviderFactory create(ExtractionModule module, Provider2<Context> contextProvider) {
        return new LocalProjectProviderFactory(module, contextProvider);
    }

    /**
     * Static path for callers that already hold a Context; it applies the same null check as get.
     */
    public static LocalProjectProvider invokeModule(ExtractionModule instance, Context context) {
        return NullChecks.checkNotNull(instance.provideLocalProjectProvider(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
