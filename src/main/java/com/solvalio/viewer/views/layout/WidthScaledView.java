/*
 * Horizontal counterpart of HeightScaledView: it ignores measure specs and takes width prior page
 * size × scale and height 2 × scale, truncated to int.
 */
package com.solvalio.viewer.views.layout;

import android.content.Context;

public class WidthScaledView extends ScaledView {

	public WidthScaledView(Context context, float scale, float priorPageSize, int color) {
		super(context, scale, priorPageSize, color);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension((int) (m_PriorPageSize * m_Scale), (int) (2 * m_Scale));
	}
}
