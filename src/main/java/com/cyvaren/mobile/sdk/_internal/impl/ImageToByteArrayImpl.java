/*
 * Turns an SDK image into JPEG bytes: it compresses the image's bitmap at the image's own JPEG
 * quality, first loading the bitmap from the image's file when none is held.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.IImageToByteArray;

import java.io.ByteArrayOutputStream;

import javax.inject.Inject;

/**
 * Compresses the image's bitmap (read from its file when it has none) to JPEG at the image's
 * quality.
 */
public class ImageToByteArrayImpl implements IImageToByteArray {

    @Inject
    public ImageToByteArrayImpl() {
    }

    @Override
    public byte[] convert(Image image) {
        Bitmap bitmap = image.getImageBitmap();
        if (bitmap == null) {
            image.imageReadFromFile();
            bitmap = image.getImageBitmap();
        }
        // Throws rather than return an empty array when even the read from file left no bitmap.
        if (bitmap == null) {
            throw new IllegalArgumentException("Image " + image.getImageID() + " has no pixels");
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, image.getImageJpegQuality(), jpeg);
        return jpeg.toByteArray();
    }
}
