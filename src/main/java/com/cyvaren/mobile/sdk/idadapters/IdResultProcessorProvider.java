/*
 * Creates a new IdResultProcessor on each get() or createProcessor() call, with a FieldMerger
 * taken from the wrapped provider. Each processor keeps its own last image, so no processor is
 * shared between calls.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;
import app.core.Provider2;

import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMerger;

public final class IdResultProcessorProvider implements ObjectProvider {
    private final Provider2<FieldMerger> extractorProvider;

    @Override
    public Object get() {
        return this.createProcessor();
    }

    public IdResultProcessorProvider(Provider2<FieldMerger> extractorProvider) {
        this.extractorProvider = extractorProvider;
    }

    public IdResultProcessor createProcessor() {
        return new IdResultProcessor(this.extractorProvider.get());
    }

    public static IdResultProcessorProvider create(Provider2<FieldMerger> extractorProvider) {
        return new IdResultProcessorProvider(extractorProvider);
    }
}
