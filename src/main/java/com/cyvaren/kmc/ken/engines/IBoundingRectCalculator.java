package com.cyvaren.kmc.ken.engines;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

/**
 * The axis-aligned rectangle around a document's corners.
 */
public interface IBoundingRectCalculator {

    Rect calculate(List<Point> corners);
}
