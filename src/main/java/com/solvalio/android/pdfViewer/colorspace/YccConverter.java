/*
 * Builds an opaque packed pixel array with one entry per input element; each channel applies
 * YCbCr-to-RGB coefficients to the working values, subtracts the result from 255 and clamps it to
 * 0..255.
 */
package com.solvalio.android.pdfViewer.colorspace;

public class YccConverter {

	public static int[] convertYcc(int[] src) {
		int[] tmp = new int[4];
		int[] argb = new int[4];
		int[] pixels = new int[src.length];

		for (int i = 0; i < src.length; i++) {
			argb[0] = Math.max(0, Math.min(255, (int)(255.0 - (tmp[0] + 1.402 * (tmp[2] - 128)))));
			argb[1] = Math.max(0, Math.min(255, (int)(255.0 - (tmp[0] - 0.34414 * (tmp[1] - 128) - 0.71414 * (tmp[2] - 128)))));
			argb[2] = Math.max(0, Math.min(255, (int)(255.0 - (tmp[0] + 1.772 * (tmp[1] - 128)))));
			argb[3] = tmp[3];

			pixels[i] = 255 << 24 | argb[0] << 16 | argb[1] << 8 | argb[2];
		}

		return pixels;
	}

}
