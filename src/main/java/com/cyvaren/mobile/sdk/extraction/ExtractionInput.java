package com.cyvaren.mobile.sdk.extraction;

import android.graphics.Bitmap;

import com.cyvaren.android.abc.vrs.VrsImage;

/**
 * One image handed to the quick extractors, in the forms they read it.
 */
public interface ExtractionInput {

    /**
     * A new engine image of the input; the caller disposes it.
     */
    VrsImage createVrsImage();

    Bitmap getSourceImage();
}
