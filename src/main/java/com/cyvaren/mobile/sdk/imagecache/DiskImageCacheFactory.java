/*
 * Creates a new DiskImageCache on every provide or get call, using the context that its provider
 * supplies. The factory keeps no instance itself.
 */
package com.cyvaren.mobile.sdk.imagecache;

import android.content.Context;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class DiskImageCacheFactory implements ObjectProvider {
    private final Provider2<Context> contextProvider;

    public DiskImageCacheFactory(Provider2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public DiskImageCache provide() {
        return new DiskImageCache(contextProvider.get());
    }

    @Override
    public Object get() {
        return provide();
    }

    public static DiskImageCacheFactory create(Provider2<Context> contextProvider) {
        return new DiskImageCacheFactory(contextProvider);
    }
}
