/*
 * Pairs a preview bitmap with the tetragon of the page found in it; both are kept as the
 * references passed in, so a listener sees the very objects the sender built.
 */
package com.cyvaren.kmc.kui.uicontrols;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;

import java.util.EventObject;

/**
 * A page found in a preview frame, with its corners.
 */
public class PageDetectionEvent extends EventObject {

    private final Bitmap bitmap;
    private final BoundingTetragon boundingTetragon;

    public PageDetectionEvent(Object source, Bitmap bitmap, BoundingTetragon boundingTetragon) {
        super(source);
        this.bitmap = bitmap;
        this.boundingTetragon = boundingTetragon;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public BoundingTetragon getBoundingTetragon() {
        return boundingTetragon;
    }
}
