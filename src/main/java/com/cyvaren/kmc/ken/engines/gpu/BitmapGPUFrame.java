/*
 * Wraps an already decoded bitmap as a frame for the edge detection in GPUFrame; toBitmap hands
 * back that same bitmap, and both sizes are read from it.
 */
package com.cyvaren.kmc.ken.engines.gpu;

import android.graphics.Bitmap;

/**
 * A bitmap as a GPU frame.
 */
public class BitmapGPUFrame extends GPUFrame {

    private final Bitmap bitmap;

    public BitmapGPUFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap toBitmap() {
        return bitmap;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }
}
