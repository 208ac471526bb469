/*
 * Binds ImageCache to two implementations told apart by name, one in memory and one on disk. Each
 * binding is annotated with Scope, so a single instance is reused within that scope.
 */
package com.cyvaren.mobile.sdk.imagecache;

import com.cyvaren.mobile.sdk._internal.ImageCache;
import com.cyvaren.mobile.sdk._internal.dagger.Scope;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class CacheModule {
    @Provides
    @Scope
    @Named("IMAGE_CACHE_TYPE_MEMORY")
    public ImageCache provideMemoryImageCache(MemoryImageCache memoryImageCache) {
        return memoryImageCache;
    }

    @Provides
    @Scope
    @Named("IMAGE_CACHE_TYPE_DISK")
    public ImageCache provideDiskImageCache(DiskImageCache diskImageCache) {
        return diskImageCache;
    }

}
