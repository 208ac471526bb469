package com.solvalio.android.pdfViewer.images;

import com.solvalio.android.pdfViewer.images.decoder.OneBitDecoder;

import java.io.IOException;

/**
 * Turns one-bit images into one byte a pixel.
 */
public class ImageConverter {
	/**
	 * Reads every row of the source and maps each bit through the palette (palette[0] for 0,
	 * palette[1] for 1).
	 */
	public static byte[] convert(OneBitDecoder src, int width, int height, int[] palette) throws IOException {
		byte[] out = new byte[width * height];
		int[] row = new int[width + 8];
		for (int y = 0; y < height; y++) {
			if (src.readRow(row, 0) < 0)
				break;
			for (int x = 0; x < width; x++)
				out[y * width + x] = (byte) palette[row[x] & 1];
		}
		return out;
	}
}
