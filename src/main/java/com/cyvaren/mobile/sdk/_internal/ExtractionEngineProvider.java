package com.cyvaren.mobile.sdk._internal;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

/**
 * Gives the extraction engines an image as a bitmap no larger than the bounds asked.
 */
public interface ExtractionEngineProvider {
    Bitmap decode(Image image, int maxWidth, int maxHeight) throws KmcException;
}
