/*
 * Splits a single-component row of 4-bit samples into one value per pixel, high nibble first,
 * always from column 0 to the end of the row, whatever column range is passed.
 */
package com.solvalio.android.pdfViewer.images.decoder;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfStream;

public class FourBitDecoder extends PixelDecoder {

	public FourBitDecoder(PdfStream imageStream) throws PDFException {
		super(imageStream);
	}
	
	@Override
	public void decodeRow(byte[] rowBytes, int[][] byteOffsets, int startColumn, int endColumn) {
		int m = 0;
		for (int j = 0; j < width/2; j++) {
			byteOffsets[0][m++] = ((rowBytes[j] >> 4) & 0x0F);
			byteOffsets[0][m++] = (rowBytes[j] & 0x0F);
		}

		// An odd pixel count leaves one sample in the high nibble of byte width/2; with width 5,
		// bytes 0 and 1 give four values and byte 2 gives the fifth.
		if (byteOffsets[0].length % 2 != 0)
			byteOffsets[0][m] = ((rowBytes[width/2] >> 4) & 0x0F);
	}
	
}
