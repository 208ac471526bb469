/*
 * Reports a capture's size and bounding tetragon as they look after rotation by a multiple of 90
 * degrees. Width, height and the tetragon are computed on first access and cached, since the
 * inputs never change. The rotated tetragon is a clone, so the tetragon passed in is not changed.
 */
package com.cyvaren.mobile.sdk.capture;

import android.graphics.Point;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.mobile.sdk._internal.capture.CaptureInfo;

public class RotatedCaptureInfo implements CaptureInfo {
    private final BoundingTetragon tetragon;
    private final int rotationDegrees;
    private final int _width;
    private final int _height;
    private Point cachedSize;
    private BoundingTetragon cachedTetragon;

    public RotatedCaptureInfo(BoundingTetragon tetragon, int width, int height, int rotationDegrees) {
        super();
        // Values such as 360 or -90 pass this check but make getBoundingTetragon throw from
        // toRotation when a tetragon is present.
        if (rotationDegrees % 90 != 0) {
            throw new IllegalArgumentException();
        }
        this.tetragon = tetragon;
        this.rotationDegrees = rotationDegrees;
        this._width = width;
        this._height = height;
    }

    @Override
    public int getWidth() {
        if (cachedSize == null) {
            cachedSize = computeRotatedSize();
        }
        return cachedSize.x;
    }

    @Override
    public int getHeight() {
        if (cachedSize == null) {
            cachedSize = computeRotatedSize();
        }
        return cachedSize.y;
    }

    @Override
    public BoundingTetragon getBoundingTetragon() {
        if (cachedTetragon == null) {
            cachedTetragon = computeRotatedTetragon();
        }
        return cachedTetragon;
    }

    private BoundingTetragon computeRotatedTetragon() {
        // With zero rotation or a null tetragon, the original object is returned as is, not a
        // copy.
        BoundingTetragon btClone = tetragon;
        if (rotationDegrees != 0 && btClone != null) {
            btClone = btClone.clone();
            // The rotation is given the original, unrotated width and height.
            btClone.rotate(_width, _height, RotatedCaptureInfo.toRotation(rotationDegrees));
        }
        return btClone;
    }

    private Point computeRotatedSize() {
        return swapIfRotated(_width, _height, rotationDegrees);
    }

    private static Point swapIfRotated(int width, int height, int rotationDegrees) {
        Point rotated;
        // For example, 1920x1080 at 90 or 270 degrees gives 1080x1920, while at 0 or 180 it stays
        // 1920x1080.
        if (rotationDegrees % 180 == 0) {
            rotated = new Point(width, height);
        } else {
            rotated = new Point(height, width);
        }
        return rotated;
    }

    /**
     * 0 is not mapped here, so computeRotatedTetragon has to skip this call when there is no
     * rotation.
     */
    private static BoundingTetragon.Rotation toRotation(int rotationDegrees) {
        switch (rotationDegrees) {
            case 90:
                return BoundingTetragon.Rotation.RIGHT;
            case 180:
                return BoundingTetragon.Rotation.FLIP;
            case 270:
                return BoundingTetragon.Rotation.LEFT;
            default:
                throw new IllegalArgumentException();
        }
    }
}
