/*
 * Supplies the disk-backed ImageCache. Each get asks the DiskImageCache provider for an instance,
 * passes it through CacheModule.provideDiskImageCache and rejects a null result. The static
 * provideDiskImageCache does the same for a caller that already holds both the module and the
 * cache.
 */
package com.cyvaren.mobile.sdk.imagecache;

import app.core.ObjectProvider;
import app.core.Preconditions;
import app.core.Provider2;

import com.cyvaren.mobile.sdk._internal.ImageCache;

public final class DiskCacheProvider implements ObjectProvider {
    private final CacheModule module;
    private final Provider2<DiskImageCache> diskCacheProvider;

    public DiskCacheProvider(CacheModule module, Provider2<DiskImageCache> diskCacheProvider) {
        this.module = module;
        this.diskCacheProvider = diskCacheProvider;
    }

    public ImageCache provide() {
        // A null from the module method stops here with this message instead of reaching the
        // caller.
        return Preconditions.checkNotNull(module.provideDiskImageCache(diskCacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }

    public static DiskCacheProvider create(CacheModule module, Provider2<DiskImageCache> diskCacheProvider) {
        return new DiskCacheProvider(module, diskCacheProvider);
    }

    public static ImageCache provideDiskImageCache(CacheModule instance, DiskImageCache diskImageCache) {
        return Preconditions.checkNotNull(instance
                .provideDiskImageCache(diskImageCache), "Cannot return null from a non-@Nullable @Provides method");
    }
}
