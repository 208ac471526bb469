/*
 * Supplies a NameOrderFixer.Helper built by ExtractionModule.provideNameOrderHelper from a
 * NameFieldsAdapter. This is the same Helper type that IdRecognitionProviderFactory takes as one
 * of its two inputs.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.idadapters.NameFieldsAdapter;
import com.cyvaren.mobile.sdk.idprocessing.NameOrderFixer;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class IdDataProviderFactory implements ObjectProvider {
    private final ExtractionModule module;
    private final Provider2<NameFieldsAdapter> sourceProvider;

    @Override
    public Object get() {
        return provideIdData();
    }

    public IdDataProviderFactory(ExtractionModule module, Provider2<NameFieldsAdapter> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    /**
     * The adapter is fetched on each call, and the module's result is null-checked before it is
     * returned.
     */
    public NameOrderFixer.Helper provideIdData() {
        return NullChecks.checkNotNull(module.provideNameOrderHelper(sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static IdDataProviderFactory create(ExtractionModule module, Provider2<NameFieldsAdapter> sourceProvider) {
        return new IdDataProviderFactory(module, sourceProvider);
    }

    /**
     * Static variant for callers that already hold the adapter.
     */
    public static NameOrderFixer.Helper invokeModule(ExtractionModule instance, NameFieldsAdapter source) {
        return NullChecks.checkNotNull(instance.provideNameOrderHelper(source), "Cannot return null from a non-@Nullable @Provides method");
    }
}
