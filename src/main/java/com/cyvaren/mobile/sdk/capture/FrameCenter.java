/*
 * Holds a horizontal and vertical offset plus a point, all fixed at construction. The Point is
 * kept by reference, not copied, so later changes to that object show through getCenterPoint.
 */
package com.cyvaren.mobile.sdk.capture;

import android.graphics.Point;

public class FrameCenter
{
    private final double offsetX;
    private final double offsetY;
    private final Point centerPoint;

    public FrameCenter(double offsetX, double offsetY, Point point)
    {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.centerPoint = point;
    }

    public double getOffsetX()
    {
        return offsetX;
    }

    public double getOffsetY()
    {
        return offsetY;
    }

    public Point getCenterPoint()
    {
        return centerPoint;
    }
}
