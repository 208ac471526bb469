package com.solvalio.android.pdfViewer.images.decoder;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.solvalio.android.pdfViewer.colorspace.ColorSpace;
import com.solvalio.android.pdfViewer.colorspace.RgbColorSpace;
import com.solvalio.android.pdfViewer.colorspace.Sampler;

/**
 * Draws decoded image rows: the planes of a row go through the colour space's sampler to opaque
 * ARGB pixels, drawn one image pixel a canvas unit at the row's y.
 */
public class ImageRenderer implements RowSink {
	private final ColorSpace colorSpace;
	private int[] pixels;

	public ImageRenderer(ColorSpace colorSpace) {
		this.colorSpace = colorSpace;
	}

	@Override
	public Sampler getSampler() {
		return colorSpace.createSampler();
	}

	public void renderRow(int rowIndex, int[][] colorData, Canvas canvas, Paint paint, Sampler sampler) {
		int width = colorData[0].length;
		if (pixels == null || pixels.length != width)
			pixels = new int[width];
		sampler.convertPlanes(colorData, pixels);
		if (colorSpace instanceof RgbColorSpace) {
			// device RGB packs the channels only and leaves alpha 0; image samples are opaque
			for (int i = 0; i < width; i++)
				pixels[i] |= 0xFF000000;
		}
		canvas.drawBitmap(pixels, 0, width, 0f, (float) rowIndex, width, 1, true, paint);
	}

	@Override
	public void writeRows(int destY, int[][] buffer, Canvas c, Paint paint, Sampler sampler) {
		renderRow(destY, buffer, c, paint, sampler);
	}
}
