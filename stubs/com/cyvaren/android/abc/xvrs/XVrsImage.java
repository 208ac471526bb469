package com.cyvaren.android.abc.xvrs;

import android.graphics.Bitmap;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the XVrs native image engine's image handle (the native library can't be had here).
 * It holds a copy of the bitmap in Java; getPtr gives a handle number, 0 once disposed.
 */
public class XVrsImage {

    private static final AtomicLong NEXT = new AtomicLong(1);

    private Bitmap bitmap;
    private long ptr;

    public XVrsImage(Bitmap bitmap) {
        this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.ptr = NEXT.getAndIncrement();
    }

    public long getPtr() {
        return ptr;
    }

    public Bitmap toBitmap() {
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    public void dispose() {
        bitmap = null;
        ptr = 0;
    }
}
