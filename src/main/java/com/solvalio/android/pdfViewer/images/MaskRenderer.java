/*
 * Paints a stencil image mask row by row. The decoder feeds one plane of samples a row, and each
 * sample becomes either the fill colour or a fully transparent pixel. Each row is then drawn with
 * its row index as y.
 */
package com.solvalio.android.pdfViewer.images;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.solvalio.android.pdfViewer.colorspace.ColorSpaces;
import com.solvalio.android.pdfViewer.colorspace.Sampler;
import com.solvalio.android.pdfViewer.images.decoder.ImageDecoder;
import com.solvalio.android.pdfViewer.images.decoder.ImageRenderer;

/**
 * Draws a stencil mask: where a sample is 0 (1 with an inverted decode) the paint colour is
 * laid down, elsewhere nothing.
 */
public class MaskRenderer extends ImageRenderer {
	private final int paintSample;
	private final int color;
	private int[] pixels;

	private MaskRenderer(double[] decode, int color) {
		super(ColorSpaces.getDefault());
		// A decode of [1 0] inverts the mask, so sample 1 rather than 0 gets painted.
		this.paintSample = decode != null && decode[0] > decode[1] ? 1 : 0;
		this.color = color;
	}

	public static void render(ImageDecoder source, double[] decode, int color, Canvas canvas) {
		source.draw(new MaskRenderer(decode, color), canvas, new Paint());
	}

	@Override
	public void renderRow(int rowIndex, int[][] colorData, Canvas canvas, Paint paint, Sampler sampler) {
		// The pixel buffer is reused while rows keep the same width. This renderRow ignores the
		// sampler and draws directly.
		int width = colorData[0].length;
		if (pixels == null || pixels.length != width)
			pixels = new int[width];
		for (int i = 0; i < width; i++)
			pixels[i] = colorData[0][i] == paintSample ? color : 0;
		canvas.drawBitmap(pixels, 0, width, 0f, (float) rowIndex, width, 1, true, paint);
	}
}
