/*
 * Base for views filled with one solid color, whose subclasses set their measured size from
 * m_Scale and m_PriorPageSize.
 */
package com.solvalio.viewer.views.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public abstract class ScaledView extends View {
	public float m_Scale, m_PriorPageSize;
	private Paint paint;

	public ScaledView(Context context, float scale, float priorPageSize, int color) {
		super(context);
		m_Scale = scale;
		m_PriorPageSize = priorPageSize;
		paint = new Paint();
		paint.setColor(color);
	}

	public void onDraw(Canvas canvas) {
		// Fills the whole view bounds, so the visible size is exactly what onMeasure chose.
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
	}

	public void setColor(int color) {
		this.paint.setColor(color);
	}

	/**
	 * Stores the new scale and requests layout, so the subclass onMeasure recomputes the size from
	 * it.
	 */
	public void zoomChanged(float scale) {
		m_Scale = scale;
		requestLayout();
	}

}
