package com.solvalio.android.pdfViewer.images.decoder;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.solvalio.android.pdfViewer.colorspace.ColorSpace;
import com.solvalio.android.pdfViewer.colorspace.RgbColorSpace;
import com.solvalio.android.pdfViewer.colorspace.Sampler;
import com.solvalio.android.pdfViewer.images.DomainMappedShading;
import com.solvalio.android.pdfViewer.images.MaskInfo;

/**
 * Draws decoded image rows: the samples are first mapped through the decode ranges to 0..255,
 * then the planes of a row go through the colour space's sampler to ARGB pixels, with the
 * image's mask as opacity, drawn one image pixel a canvas unit at the row's y.
 */
public class ImageRenderer implements RowSink {
	private final ColorSpace colorSpace;
	private int[] pixels;
	private RowSink mapping;
	private MaskInfo mask;
	private int imageWidth;
	private int imageHeight;
	private boolean[] keyedOut;

	public ImageRenderer(ColorSpace colorSpace) {
		this.colorSpace = colorSpace;
	}

	/** Draws the decoder's image with its mask and decode array (null for the default ranges). */
	public static void render(ImageDecoder source, MaskInfo mask, ColorSpace colorSpace, double[] decode, Canvas canvas, Paint paint) {
		ImageRenderer renderer = new ImageRenderer(colorSpace);
		int n = colorSpace.getNumComponents();
		if (decode == null) {
			decode = new double[2 * n];
			for (int i = 0; i < n; i++)
				decode[2 * i + 1] = 1;
		}
		renderer.mapping = new DomainMappedShading(decode, (1 << source.getBitsPerComponent()) - 1, renderer);
		renderer.mask = mask;
		renderer.imageWidth = source.getWidth();
		renderer.imageHeight = source.getHeight();
		source.draw(renderer, canvas, paint);
	}

	@Override
	public Sampler getSampler() {
		return colorSpace.createSampler();
	}

	public void renderRow(int rowIndex, int[][] colorData, Canvas canvas, Paint paint, Sampler sampler) {
		if (mask != null) {
			int width = colorData[0].length;
			if (keyedOut == null || keyedOut.length != width)
				keyedOut = new boolean[width];
			for (int i = 0; i < width; i++)
				keyedOut[i] = mask.isKeyedOut(colorData, i);
		}
		if (mapping != null)
			mapping.writeRows(rowIndex, colorData, canvas, paint, sampler);
		else
			drawRow(rowIndex, colorData, canvas, paint, sampler);
	}

	private void drawRow(int rowIndex, int[][] colorData, Canvas canvas, Paint paint, Sampler sampler) {
		int width = colorData[0].length;
		if (pixels == null || pixels.length != width)
			pixels = new int[width];
		sampler.convertPlanes(colorData, pixels);
		if (colorSpace instanceof RgbColorSpace) {
			// device RGB packs the channels only and leaves alpha 0; image samples are opaque
			for (int i = 0; i < width; i++)
				pixels[i] |= 0xFF000000;
		}
		if (mask != null) {
			for (int i = 0; i < width; i++) {
				int a = keyedOut[i] ? 0 : mask.alphaAt(i, rowIndex, imageWidth, imageHeight) * (pixels[i] >>> 24) / 255;
				pixels[i] = (a << 24) | (pixels[i] & 0x00FFFFFF);
			}
		}
		canvas.drawBitmap(pixels, 0, width, 0f, (float) rowIndex, width, 1, true, paint);
	}

	@Override
	public void writeRows(int destY, int[][] buffer, Canvas c, Paint paint, Sampler sampler) {
		drawRow(destY, buffer, c, paint, sampler);
	}
}
