/*
 * Bundles a processed bitmap, the document outline and a fixed-aspect flag. The constructor
 * converts the corner list into a BoundingTetragon once, so getBounds returns that same converted
 * object every time.
 */
package com.cyvaren.mobile.sdk._internal.impl.detection;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.kut.utilities.RectUtil;

import java.util.List;

public class DetectionSnapshot {
    private Bitmap processedImage;
    private BoundingTetragon bounds;
    private boolean fixedAspect;

    public DetectionSnapshot(Bitmap bitmap, List<Point> corners, boolean fixedAspectRatio) {
        this.processedImage = bitmap;
        // Only the built tetragon is stored; the corner list itself is not kept in a field.
        this.bounds = RectUtil.buildBoundingTetragon(corners);
        this.fixedAspect = fixedAspectRatio;
    }

    public Bitmap getProcessedImage() {
        return this.processedImage;
    }

    public BoundingTetragon getBounds() {
        return this.bounds;
    }

    public boolean isFixedAspect() {
        return this.fixedAspect;
    }
}
