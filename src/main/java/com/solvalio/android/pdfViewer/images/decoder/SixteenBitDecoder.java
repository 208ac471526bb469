/*
 * Combines byte pairs of a single-component row into 16-bit samples, high byte first, for the
 * requested columns only.
 */
package com.solvalio.android.pdfViewer.images.decoder;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfStream;

public class SixteenBitDecoder extends PixelDecoder {
	
	public SixteenBitDecoder(PdfStream imageStream) throws PDFException {
		super(imageStream);
	}
	
	@Override
	public void decodeRow(byte[] rowBytes, int[][] byteOffsets, int startColumn, int endColumn) {
		// Bytes 0x12 and 0x34 at positions 2j and 2j+1 give 0x1234, which is 4660.
		for (int j = startColumn; j < endColumn; j++)
			byteOffsets[0][j] = ((rowBytes[2 * j]     & 0xFF) << 8)
					+ (rowBytes[(2 * j) + 1] & 0xFF);
	}
}
