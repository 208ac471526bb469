package com.cyvaren.mobile.sdk.capture;

import android.graphics.Bitmap;

/**
 * Keeps the images a capture activity has taken, by identifier, for the activity that asked for
 * them.
 */
public interface IImageStorage {

    void storeImage(String imageId, Bitmap image);

    Bitmap getImage(String imageId);
}
