package com.cyvaren.mobile.sdk.capture.model;

import android.graphics.RectF;

import java.io.Serializable;

public class FieldLocation implements Serializable {

    /**
     * Shared instance for "no location"; isUndefined is also true for any other instance whose
     * four values are all zero.
     */
    public static final FieldLocation UNDEFINED = new FieldLocation(0, 0, 0, 0);

    public final PointDouble origin;

    public final SizeDouble size;

    /**
     * Constructs a FieldLocation
     *
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public FieldLocation(final double x, final double y, final double width,
    final double height) {
        origin = new PointDouble(x, y);
        size = new SizeDouble(width, height);
    }

    public FieldLocation(final RectF rect) {
        // Converts edge coordinates to origin plus size, e.g. left 10, top 20, right 110, bottom
        // 70 gives width 100 and height 50.
        this(rect.left, rect.top, rect.width(), rect.height());
    }

    @Override
    public String toString() {
        return "Location [" + origin + ",  " + size + "]";
    }

    /**
     * Returns True if this location is undefined (all values are zero), False otherwise
     * @return
     */
    public boolean isUndefined(){
        // Exact comparison with zero, so a location with a tiny nonzero value counts as defined.
        return (origin.x == 0.0 && origin.y == 0.0 && size.width == 0.0 && size.height == 0.0);
    }
}
