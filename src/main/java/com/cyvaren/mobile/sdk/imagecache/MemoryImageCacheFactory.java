/*
 * A shared singleton factory. Each provide or get call builds a new MemoryImageCache, and only the
 * factory object itself is shared through getInstance.
 */
package com.cyvaren.mobile.sdk.imagecache;

import app.core.ObjectProvider;

public final class MemoryImageCacheFactory implements ObjectProvider {
    private static final MemoryImageCacheFactory INSTANCE = new MemoryImageCacheFactory();

    public MemoryImageCache provide() {
        return new MemoryImageCache();
    }

    @Override
    public Object get() {
        return provide();
    }

    public static MemoryImageCacheFactory getInstance() {
        return INSTANCE;
    }
}
