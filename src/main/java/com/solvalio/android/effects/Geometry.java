/*
 * Euclidean distance between two points, given either as PointF or as raw coordinates, computed
 * with Math.hypot.
 */
package com.solvalio.android.effects;

import android.graphics.PointF;

/**
 * Plane geometry helpers.
 */
public class Geometry {
	public static float distance(PointF a, PointF b) {
		return distance(a.x, a.y, b.x, b.y);
	}

	public static float distance(float x1, float y1, float x2, float y2) {
		return (float) Math.hypot(x2 - x1, y2 - y1);
	}
}
