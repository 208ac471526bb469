/*
 * Keeps bitmaps in memory, keyed by string, inside an LruCache whose budget is a fifth of the VM's
 * maximum heap, counted in kilobytes. The least recently used entries are evicted once the budget
 * is exceeded.
 */
package com.cyvaren.mobile.sdk.imagecache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.cyvaren.mobile.sdk._internal.ImageCache;

import javax.inject.Inject;

public class MemoryImageCache implements ImageCache {
    private static final double CACHE_SIZE_FRACTION = 0.2;
    private LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(calculateCacheSize()) {
        @Override
        public int sizeOf(String key, Bitmap bitmap) {
            // Sizes are in kilobytes to match calculateCacheSize. For example, a bitmap of
            // 4,000,000 bytes counts as 3906.
            return bitmap.getByteCount() / 1024;
        }
    };

    @Inject
    public MemoryImageCache() {
    }

    private int calculateCacheSize() {
        // For example, a 256 MB maximum heap gives 262144 KB * 0.2, cast down to 52428 KB.
        return (int) ((Runtime.getRuntime().maxMemory() / 1024) * CACHE_SIZE_FRACTION);
    }

    @Override
    public boolean put(String key, Bitmap bitmap) {
        // An existing key is never overwritten. put returns false and keeps the old bitmap, and
        // the lookup also marks that entry as recently used.
        if (getBitmap(key) == null) {
            lruCache.put(key, bitmap);
            return true;
        }
        return false;
    }

    @Override
    public Bitmap getBitmap(String key) {
        return lruCache.get(key);
    }

    @Override
    public Bitmap remove(String key) {
        return lruCache.remove(key);
    }

}
