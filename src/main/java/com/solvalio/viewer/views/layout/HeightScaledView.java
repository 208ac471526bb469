/*
 * Vertical bar view that ignores measure specs: its width is 2 × scale and its height is prior
 * page size × scale, both truncated to int.
 */
package com.solvalio.viewer.views.layout;

import android.content.Context;

public class HeightScaledView extends ScaledView {

	public HeightScaledView(Context context, float scale, float priorPageSize, int color) {
		super(context, scale, priorPageSize, color);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int boxHeight = (int) (m_PriorPageSize * m_Scale);
		setMeasuredDimension((int) (2 * m_Scale), boxHeight);
	}
}
