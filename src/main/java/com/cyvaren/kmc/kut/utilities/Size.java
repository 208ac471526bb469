/*
 * An immutable pixel width and height compared by value, so equal sizes match as map keys or set
 * members.
 */
package com.cyvaren.kmc.kut.utilities;

/**
 * A width and height in pixels.
 */
public class Size {

    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Size && ((Size) other).width == width && ((Size) other).height == height;
    }

    @Override
    public int hashCode() {
        // Sizes equal under equals get the same hash.
        return 31 * width + height;
    }
}
