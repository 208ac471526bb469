package com.cyvaren.kmc.ken.engines.data;

import android.graphics.Point;

/**
 * The four corners of a detected document, in image pixel coordinates. A new tetragon has all
 * corners at the origin.
 */
public class BoundingTetragon implements Cloneable {

    /**
     * Clockwise rotation of the image the corners belong to: RIGHT is 90 degrees, FLIP 180, LEFT 270.
     */
    public enum Rotation {
        RIGHT, FLIP, LEFT
    }

    private Point topLeft;
    private Point topRight;
    private Point bottomRight;
    private Point bottomLeft;

    public BoundingTetragon() {
        this(new Point(), new Point(), new Point(), new Point());
    }

    public BoundingTetragon(Point topLeft, Point topRight, Point bottomRight, Point bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    public Point getTopLeft() {
        return topLeft;
    }

    public Point getTopRight() {
        return topRight;
    }

    public Point getBottomRight() {
        return bottomRight;
    }

    public Point getBottomLeft() {
        return bottomLeft;
    }

    public void setTopLeft(Point topLeft) {
        this.topLeft = topLeft;
    }

    public void setTopRight(Point topRight) {
        this.topRight = topRight;
    }

    public void setBottomRight(Point bottomRight) {
        this.bottomRight = bottomRight;
    }

    public void setBottomLeft(Point bottomLeft) {
        this.bottomLeft = bottomLeft;
    }

    /**
     * Moves every corner to where it lies once the width x height image it belongs to is rotated.
     */
    public void rotate(int width, int height, Rotation rotation) {
        topLeft = rotatePoint(topLeft, width, height, rotation);
        topRight = rotatePoint(topRight, width, height, rotation);
        bottomRight = rotatePoint(bottomRight, width, height, rotation);
        bottomLeft = rotatePoint(bottomLeft, width, height, rotation);
    }

    private static Point rotatePoint(Point p, int width, int height, Rotation rotation) {
        switch (rotation) {
            case RIGHT:
                return new Point(height - p.y, p.x);
            case FLIP:
                return new Point(width - p.x, height - p.y);
            case LEFT:
                return new Point(p.y, width - p.x);
            default:
                return new Point(p);
        }
    }

    @Override
    public BoundingTetragon clone() {
        return new BoundingTetragon(new Point(topLeft), new Point(topRight), new Point(bottomRight), new Point(bottomLeft));
    }
}
