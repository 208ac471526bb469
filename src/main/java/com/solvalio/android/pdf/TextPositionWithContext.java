package com.solvalio.android.pdf;

import android.graphics.PointF;
import android.graphics.drawable.shapes.Shape;

/**
 * A found text with the text just before and after it on its line.
 */
public class TextPositionWithContext extends TextPosition {
	private final String before;
	private final String after;

	public TextPositionWithContext(int pageIndex, String before, String match, String after, Shape shape, PointF[] corners, float angle) {
		super(match, shape, corners, angle, pageIndex);
		this.before = before;
		this.after = after;
	}

	public String getBefore() {
		return before;
	}

	public String getAfter() {
		return after;
	}
}
