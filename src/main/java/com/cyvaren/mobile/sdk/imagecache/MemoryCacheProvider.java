/*
 * Supplies the memory-backed ImageCache. Each get asks the MemoryImageCache provider for an
 * instance, passes it through CacheModule.provideMemoryImageCache and rejects a null result. The
 * static proxy method does the same when the module and the cache are already at hand.
 */
package com.cyvaren.mobile.sdk.imagecache;

import app.core.ObjectProvider;
import app.core.Preconditions;
import app.core.Provider2;

import com.cyvaren.mobile.sdk._internal.ImageCache;

public final class MemoryCacheProvider implements ObjectProvider {
    private final CacheModule module;
    private final Provider2<MemoryImageCache> memoryCacheProvider;

    public MemoryCacheProvider(CacheModule module, Provider2<MemoryImageCache> memoryCacheProvider) {
        this.module = module;
        this.memoryCacheProvider = memoryCacheProvider;
    }

    public ImageCache provide() {
        return Preconditions.checkNotNull(module.provideMemoryImageCache(memoryCacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }

    public static MemoryCacheProvider create(CacheModule module, Provider2<MemoryImageCache> memoryCacheProvider) {
        return new MemoryCacheProvider(module, memoryCacheProvider);
    }

    /**
     * Does the same as provide, but takes the module and the cache directly instead of through
     * providers.
     */
    public static ImageCache proxyProvideMemoryImageCache(CacheModule instance, MemoryImageCache memoryImageCache) {
        return Preconditions.checkNotNull(instance
                .provideMemoryImageCache(memoryImageCache), "Cannot return null from a non-@Nullable @Provides method");
    }
}
