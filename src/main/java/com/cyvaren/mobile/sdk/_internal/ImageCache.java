package com.cyvaren.mobile.sdk._internal;

import android.graphics.Bitmap;

/**
 * A cache of captured images by key.
 */
public interface ImageCache {

    /**
     * Stores the bitmap under the key unless one is already there; true when stored.
     */
    boolean put(String key, Bitmap bitmap);

    /**
     * The bitmap under the key, or null.
     */
    Bitmap getBitmap(String key);

    /**
     * Removes and returns the bitmap under the key, or null when there was none.
     */
    Bitmap remove(String key);
}
