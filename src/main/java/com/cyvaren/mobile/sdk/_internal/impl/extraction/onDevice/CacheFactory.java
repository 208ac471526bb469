/*
 * Yields a CacheStore by handing the module's provideClassifierBFallback a TracingBitmapClassifier
 * and a CacheStore, each drawn from its own provider. get() and provideCache() share one path.
 * provideFromModule does the same with both objects already in hand.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import core.Checks;
import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk.classification.CacheStore;
import com.cyvaren.mobile.sdk.trace.TracingBitmapClassifier;

public final class CacheFactory implements ObjectProvider {
    private final ExtractionModule module;
    /**
     * Despite its name, this supplies the TracingBitmapClassifier that becomes the module call's
     * first argument.
     */
    private final Provider2<TracingBitmapClassifier> scanContext;
    private final Provider2<CacheStore> cacheStore;

    @Override
    public Object get() {
        return this.provideCache();
    }

    public CacheFactory(final ExtractionModule module, final Provider2<TracingBitmapClassifier> scanContext, final Provider2<CacheStore> cacheStore) {
        this.module = module;
        this.scanContext = scanContext;
        this.cacheStore = cacheStore;
    }

    public CacheStore provideCache() {
        // Both providers are read anew on every call, classifier first, to match the parameter
        // order of provideClassifierBFallback. Callers receive the module's returned CacheStore,
        // checked by Checks.checkNotNull, rather than the injected one directly.
        return Checks.checkNotNull(this.module.provideClassifierBFallback(this.scanContext.get(), this.cacheStore.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CacheFactory create(final ExtractionModule module, final Provider2<TracingBitmapClassifier> scanContext, final Provider2<CacheStore> cacheStore) {
        return new CacheFactory(module, scanContext, cacheStore);
    }

    /**
     * Static form for callers that already hold both objects; the argument order must match the
     * module method.
     */
    public static CacheStore provideFromModule(final ExtractionModule module, final TracingBitmapClassifier tracing_bitmap_classifier, final CacheStore cache_store) {
        return Checks.checkNotNull(module.provideClassifierBFallback(tracing_bitmap_classifier, cache_store), "Cannot return null from a non-@Nullable @Provides method");
    }
}
