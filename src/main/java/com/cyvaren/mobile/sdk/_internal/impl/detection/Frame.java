/*
 * Describes a captured image by its pixel size and its conversion to a Bitmap.
 */
package com.cyvaren.mobile.sdk._internal.impl.detection;

import android.graphics.Bitmap;

public interface Frame {
    Bitmap toBitmap();

    int getWidth();

    int getHeight();
}
