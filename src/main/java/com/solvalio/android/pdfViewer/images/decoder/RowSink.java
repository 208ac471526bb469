package com.solvalio.android.pdfViewer.images.decoder;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.solvalio.android.pdfViewer.colorspace.Sampler;

/**
 * A stage that takes decoded image rows: one plane of samples a colour component.
 */
public interface RowSink {
	Sampler getSampler();

	void writeRows(int destY, int[][] buffer, Canvas c, Paint paint, Sampler sampler);
}
