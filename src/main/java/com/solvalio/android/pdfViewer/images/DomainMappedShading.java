package com.solvalio.android.pdfViewer.images;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.solvalio.android.pdfViewer.colorspace.Sampler;
import com.solvalio.android.pdfViewer.images.decoder.RowSink;

/**
 * Maps the samples through the decode ranges to values from 0 to 255 before passing them on.
 */
public class DomainMappedShading implements RowSink {

	private RowSink source;

	private double[] domain;

	private float maxValue;

	public DomainMappedShading(double[] domain, int maxValue, RowSink source) {
		this.source = source;
		this.domain = domain;
		this.maxValue = maxValue;
	}

	@Override
	public Sampler getSampler() {
		return source.getSampler();
	}

	@Override
	public void writeRows(int destY, int[][] buffer, Canvas c, Paint bgPaint, Sampler sampler) {

		// Each component has its own range, which is scaled to the interval from 0 to 255
		for (int i = 0; i < buffer.length; i++) {

			double min = domain[2 * i];
			double max = domain[2 * i + 1];

			for (int j = 0; j < buffer[i].length; j++) {
				buffer[i][j] = (int) (((buffer[i][j] / maxValue) * (max - min) + min) * 255);
			}
		}

		source.writeRows(destY, buffer, c, bgPaint, sampler);
	}
}
