package com.cyvaren.android.abc.vrs;

/**
 * Stand-in for the native VRS image handle (the native library can't be had here): it keeps the
 * bitmap or file path it was loaded from and is released by dispose.
 */
public class VrsImage {

    private boolean disposed;
    private android.graphics.Bitmap bitmap;
    private int dpi;
    private String path;

    public void fromBitmap(android.graphics.Bitmap bitmap, int dpi) {
        this.bitmap = bitmap;
        this.dpi = dpi;
    }

    public void fromFile(String path) {
        this.path = path;
    }

    public void dispose() {
        disposed = true;
    }

    public boolean isDisposed() {
        return disposed;
    }
}
