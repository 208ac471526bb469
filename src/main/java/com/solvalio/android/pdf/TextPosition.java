package com.solvalio.android.pdf;

import android.graphics.PointF;
import android.graphics.drawable.shapes.Shape;

/**
 * Where a piece of text stands on a page: the text, its outline, its corners in page space
 * (bottom left, top right, top left, bottom right) and its angle.
 */
public class TextPosition {
	private final String text;
	private final Shape shape;
	private final PointF[] corners;
	private final float angle;
	private final int pageIndex;

	public TextPosition(String text, Shape shape, PointF[] corners, float angle) {
		this(text, shape, corners, angle, -1);
	}

	public TextPosition(String text, Shape shape, PointF[] corners, float angle, int pageIndex) {
		this.text = text;
		this.shape = shape;
		this.corners = corners;
		this.angle = angle;
		this.pageIndex = pageIndex;
	}

	public String getText() {
		return text;
	}

	public Shape getShape() {
		return shape;
	}

	public PointF[] getCorners() {
		return corners;
	}

	public float getAngle() {
		return angle;
	}

	/** The zero-based page index, or -1 where it was not given. */
	public int getPageIndex() {
		return pageIndex;
	}
}
