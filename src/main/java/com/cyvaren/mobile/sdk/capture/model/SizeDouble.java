/*
 * Immutable width and height as doubles; toString gives "width x height", for example "3.0 x 4.5"
 * for width 3 and height 4.5.
 */
package com.cyvaren.mobile.sdk.capture.model;

import java.io.Serializable;

/**
 * A size with double width and height.
 */
public class SizeDouble implements Serializable {

    public final double width;
    public final double height;

    public SizeDouble(double width, double height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + " x " + height;
    }
}
