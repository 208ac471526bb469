/*
 * Grows a rectangle one corner at a time with Rect.union.
 */
package com.cyvaren.kmc.ken.engines;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

/**
 * The smallest axis-aligned rectangle holding every corner.
 */
public class BoundingRectCalculator implements IBoundingRectCalculator {

    @Override
    public Rect calculate(List<Point> corners) {
        // Starting from the first corner rather than an empty rectangle keeps the origin out of
        // the result; an empty list throws on get(0).
        Rect rect = new Rect(corners.get(0).x, corners.get(0).y, corners.get(0).x, corners.get(0).y);
        for (Point p : corners) {
            rect.union(p.x, p.y);
        }
        return rect;
    }
}
