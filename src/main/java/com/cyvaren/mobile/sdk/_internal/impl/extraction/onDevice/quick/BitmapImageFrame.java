/*
 * Wraps an Android Bitmap as an ImageFrame that can become a vision Frame, a rotated bitmap copy,
 * or grayscale bytes, converting to grayscale at most once per instance.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.quick;

import android.graphics.Bitmap;

import com.google.android.gms.vision.Frame;
import com.cyvaren.kmc.kui.uicontrols.Utility;

public class BitmapImageFrame extends ImageFrame {

    private final Bitmap bitmap;

    /**
     * Stays null until the first toGrayscale call, then holds the converted bytes that every later
     * call returns.
     */
    private byte[] grayCache = null;

    public BitmapImageFrame(Bitmap bitmap, int rotation) {
        super(bitmap.getWidth(), bitmap.getHeight(), rotation);
        this.bitmap = bitmap;
    }

    @Override
    public Frame toFrame() {
        return new Frame.Builder()
                .setBitmap(bitmap)
                .setRotation(getFrameRotation())
                .build();
    }

    /**
     * Rotation is applied here through Utility.createBitmap, so the stored bitmap itself keeps its
     * original orientation.
     */
    @Override
    public Bitmap toBitmap() {
        return Utility.createBitmap(bitmap, getRotation());
    }

    /**
     * Synchronized so that callers sharing one frame see a single conversion and the same cached
     * array.
     */
    @Override
    public synchronized byte[] toGrayscale() {
        if (grayCache == null) {
            grayCache = Utility.imageToGray(bitmap);
        }
        return grayCache;
    }
}
