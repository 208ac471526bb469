package com.cyvaren.kmc.kut.utilities;

import android.graphics.Point;
import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;

import java.util.List;

/**
 * Rectangle helpers for target frames and detected corners.
 */
public final class RectUtil {

    private RectUtil() {
    }

    /**
     * The largest rectangle of the given aspect ratio (long side over short side; 0 or less means
     * the frame's own) that fits in a width x height frame less the padding percent on each side,
     * centred on the center point (the frame's centre when null), kept inside the frame.
     */
    public static Rect createTargetRect(double paddingPercent, double aspectRatio, Point center, int width, int height) {
        double availW = width * (1.0 - 2.0 * paddingPercent / 100.0);
        double availH = height * (1.0 - 2.0 * paddingPercent / 100.0);
        double rectW = availW;
        double rectH = availH;
        if (aspectRatio > 0) {
            // The long side of the target follows the long side of the frame.
            double ratio = width >= height ? aspectRatio : 1.0 / aspectRatio;
            if (availW / availH > ratio) {
                rectW = availH * ratio;
            } else {
                rectH = availW / ratio;
            }
        }
        int cx = center != null ? center.x : width / 2;
        int cy = center != null ? center.y : height / 2;
        int left = (int) Math.round(cx - rectW / 2.0);
        int top = (int) Math.round(cy - rectH / 2.0);
        left = Math.max(0, Math.min(left, width - (int) Math.round(rectW)));
        top = Math.max(0, Math.min(top, height - (int) Math.round(rectH)));
        return new Rect(left, top, left + (int) Math.round(rectW), top + (int) Math.round(rectH));
    }

    /**
     * A tetragon from four corners in the order top left, top right, bottom right, bottom left.
     */
    public static BoundingTetragon buildBoundingTetragon(List<Point> corners) {
        return new BoundingTetragon(new Point(corners.get(0)), new Point(corners.get(1)),
                new Point(corners.get(2)), new Point(corners.get(3)));
    }

    /**
     * Whether the point lies inside the rectangle shrunk by the padding percent on each side.
     */
    public static boolean containsPoint(Point point, Rect rect, double paddingPercent) {
        int padX = (int) (rect.width() * paddingPercent / 100.0);
        int padY = (int) (rect.height() * paddingPercent / 100.0);
        return point.x >= rect.left + padX && point.x <= rect.right - padX
                && point.y >= rect.top + padY && point.y <= rect.bottom - padY;
    }
}
