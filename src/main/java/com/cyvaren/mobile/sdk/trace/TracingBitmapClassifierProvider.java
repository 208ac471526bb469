/*
 * Wraps a CacheStore from the given provider in a new TracingBitmapClassifier on each get() or
 * createClassifier() call, so the result traces every classify call.
 */
package com.cyvaren.mobile.sdk.trace;

import app.core.ObjectProvider;
import app.core.Provider2;

import com.cyvaren.mobile.sdk.classification.CacheStore;

public final class TracingBitmapClassifierProvider implements ObjectProvider {

    private final Provider2<CacheStore> classifierProvider;

    @Override
    public Object get() {
        return this.createClassifier();
    }

    public TracingBitmapClassifierProvider(Provider2<CacheStore> classifierProvider) {
        this.classifierProvider = classifierProvider;
    }

    public TracingBitmapClassifier createClassifier() {
        return new TracingBitmapClassifier(this.classifierProvider.get());
    }

    /**
     * Static counterpart of the constructor, in the create style of the other providers.
     */
    public static TracingBitmapClassifierProvider create(Provider2<CacheStore> classifierProvider) {
        return new TracingBitmapClassifierProvider(classifierProvider);
    }
}
