/*
 * Stores each captured bitmap in the shared image cache under its id and reads it back by that id,
 * adding no logic of its own.
 */
package com.cyvaren.mobile.sdk.capture;

import android.graphics.Bitmap;

import com.cyvaren.mobile.sdk._internal.ImageCache;

import javax.inject.Inject;

/**
 * Image storage over an image cache.
 */
public class ImageStorage implements IImageStorage {

    private final ImageCache cache;

    @Inject
    public ImageStorage(ImageCache cache) {
        this.cache = cache;
    }

    @Override
    public void storeImage(String imageId, Bitmap image) {
        cache.put(imageId, image);
    }

    @Override
    public Bitmap getImage(String imageId) {
        // Looks the bitmap up by the same id that storeImage used.
        return cache.getBitmap(imageId);
    }
}
