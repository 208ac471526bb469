/*
 * Unpacks interleaved 2-bit samples, four per byte from the high bits down, decoding every column
 * from 0 to width whatever range is requested.
 */
package com.solvalio.android.pdfViewer.images.decoder;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfStream;

public class PackedTwoBitDecoder extends PackedDecoder {
	
	public PackedTwoBitDecoder(PdfStream imageStream, int samplesPerPixel) throws PDFException {
		super(imageStream, samplesPerPixel);
	}
	
	@Override
	public void decodeRow(byte[] rowBytes, int[][] byteOffsets, int startColumn, int endColumn) {
		int rowIndex = 0;
		// bitIndex is the shift of the current 2-bit field; it runs 6, 4, 2, 0 and then moves to
		// the next byte.
		int bitIndex = 6;
		int byteData = rowBytes[rowIndex] & 0xFF;
		
		for (int j = 0; j < width; j++) {
			for (int k = 0; k < samplesPerPixel; k++) {
				int bitMask = 0x03 << bitIndex;
				// With 3 samples, pixel 0 takes shifts 6, 4 and 2 of byte 0, and pixel 1 takes
				// shift 0 of byte 0 and then shifts 6 and 4 of byte 1.
				byteOffsets[k][j] = (byteData & bitMask) >> bitIndex;
				
				bitIndex -= 2;
				if (bitIndex < 0) {
					// the last sample of a row may end exactly on a byte boundary
					byteData = ++rowIndex < rowBytes.length ? rowBytes[rowIndex] & 0xFF : 0;
					bitIndex = 6;
				}
			}
		}
	}
}
