package com.cyvaren.kmc.ken.engines.data;

/**
 * An upright rectangle on an image: its top left corner and size, in pixels.
 */
public class BoundingRect {

    private final int left;
    private final int top;
    private final int width;
    private final int height;

    public BoundingRect(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
