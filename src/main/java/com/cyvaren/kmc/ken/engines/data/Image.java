package com.cyvaren.kmc.ken.engines.data;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * An image held as a bitmap, with the target frame it was captured in (null when none).
 */
public class Image {

    private Bitmap imageBitmap;
    private Rect targetFrame;

    public Image(Bitmap bitmap) {
        this.imageBitmap = bitmap;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public Rect getTargetFrame() {
        return targetFrame;
    }

    public void setTargetFrame(Rect targetFrame) {
        this.targetFrame = targetFrame;
    }
}
