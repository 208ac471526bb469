/*
 * Returns a new FilterContext on each get() or createReader() call, built around a FileLocator
 * fetched from the wrapped provider at that moment.
 */
package com.cyvaren.mobile.sdk.trace;

import app.core.ObjectProvider;
import app.core.Provider2;

import com.cyvaren.mobile.sdk.project.FileLocator;

public final class ReaderProvider implements ObjectProvider {

    private final Provider2<FileLocator> sourceProvider;

    @Override
    public Object get() {
        return this.createReader();
    }

    public ReaderProvider(Provider2<FileLocator> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public FilterContext createReader() {
        return new FilterContext(this.sourceProvider.get());
    }

    /**
     * Static counterpart of the constructor, in the same create style as the sibling providers.
     */
    public static ReaderProvider create(Provider2<FileLocator> sourceProvider) {
        return new ReaderProvider(sourceProvider);
    }
}
