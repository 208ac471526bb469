package com.cyvaren.kmc.ken.engines;

import android.graphics.Point;
import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.OrientationGuidance;

import java.util.List;

/**
 * Whether the device must be turned so the document lies the way the target frame does.
 */
public interface IOrientationGuidanceCalculator {

    OrientationGuidance calculate(List<Point> corners, Rect targetRect);
}
