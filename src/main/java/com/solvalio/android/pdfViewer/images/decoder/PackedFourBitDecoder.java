/*
 * Unpacks interleaved 4-bit samples, two per byte with the high nibble first, for the requested
 * columns only.
 */
package com.solvalio.android.pdfViewer.images.decoder;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfStream;

public class PackedFourBitDecoder extends PackedDecoder {
	private static final int nibbles[] = {4, 0};
	private int componentsPerPixel;
	
	public PackedFourBitDecoder(PdfStream imageStream, int samplesPerPixel) throws PDFException {
		super(imageStream, samplesPerPixel);

		this.componentsPerPixel = samplesPerPixel;
	}
	
	@Override
	public void decodeRow(byte[] rowBytes, int[][] byteOffsets, int startColumn, int endColumn) {
		// Decoding can start mid-row: with 3 samples and startColumn 3, nine nibbles come first,
		// so reading begins at byte 4 in the low nibble (shift nibbles[1] = 0).
		int byteIndex = (componentsPerPixel * startColumn) / 2;
		int nibIndex = (componentsPerPixel * startColumn) % 2;

		for (int j = startColumn; j < endColumn; j++) {
			for (int k = 0; k < componentsPerPixel; k++) {
				byteOffsets[k][j] = ((rowBytes[byteIndex] >> nibbles[nibIndex]) & 0x0F);
				
				// Alternates between the high and low nibble, and moves to the next byte after
				// each low nibble.
				nibIndex = 1 - nibIndex;
				if (nibIndex == 0)
					byteIndex++;
			}
		}
	}

}
