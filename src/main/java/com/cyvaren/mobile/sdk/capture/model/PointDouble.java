/*
 * Immutable point of two doubles; toString gives "(x, y)", for example "(1.5, 2.0)" for x 1.5 and
 * y 2.
 */
package com.cyvaren.mobile.sdk.capture.model;

import java.io.Serializable;

/**
 * A point with double coordinates.
 */
public class PointDouble implements Serializable {

    public final double x;
    public final double y;

    public PointDouble(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
