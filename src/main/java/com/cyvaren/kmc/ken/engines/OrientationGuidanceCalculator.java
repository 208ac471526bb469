/*
 * Compares the shape of the document's bounding rectangle with the target rectangle's shape.
 * ORIENTATION_OK comes back when both lie the same way; otherwise the user is asked to rotate the
 * device.
 */
package com.cyvaren.kmc.ken.engines;

import android.graphics.Point;
import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.OrientationGuidance;

import java.util.List;

/**
 * Asks to rotate the device when the document's long side runs across the target frame's long side.
 */
public class OrientationGuidanceCalculator implements IOrientationGuidanceCalculator {

    private final IBoundingRectCalculator boundingRectCalculator;

    public OrientationGuidanceCalculator(IBoundingRectCalculator boundingRectCalculator) {
        this.boundingRectCalculator = boundingRectCalculator;
    }

    @Override
    public OrientationGuidance calculate(List<Point> corners, Rect targetRect) {
        Rect bounds = boundingRectCalculator.calculate(corners);
        // A square counts as landscape, so a square document matches any target whose width is at
        // least its height; 300x400 bounds against a 1920x1080 target give ROTATE_DEVICE.
        boolean documentLandscape = bounds.width() >= bounds.height();
        boolean targetLandscape = targetRect.width() >= targetRect.height();
        return documentLandscape == targetLandscape ? OrientationGuidance.ORIENTATION_OK : OrientationGuidance.ROTATE_DEVICE;
    }
}
