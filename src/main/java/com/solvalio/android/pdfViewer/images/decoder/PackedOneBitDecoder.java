/*
 * Unpacks interleaved 1-bit samples into 0 or 1, most significant bit first, always walking the
 * whole row from column 0 regardless of the requested columns.
 */
package com.solvalio.android.pdfViewer.images.decoder;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfStream;

public class PackedOneBitDecoder extends PackedDecoder {
	
	public PackedOneBitDecoder(PdfStream imageStream, int samplesPerPixel) throws PDFException {
		super(imageStream, samplesPerPixel);
	}
	
	@Override
	public void decodeRow(byte[] rowBytes, int[][] byteOffsets, int startColumn, int endColumn) {
		// Here rowIndex is a byte position in rowBytes, not the row counter field it shadows.
		int rowIndex = 0;
		int bitIndex = 7;
		int byteData = rowBytes[rowIndex] & 0xFF;
		
		for (int j = 0; j < width; j++) {
			for (int k = 0; k < samplesPerPixel; k++) {
				int bitMask = 0x01 << bitIndex;
				
				// With 3 samples, pixel 0 takes bits 7, 6 and 5 of byte 0, and pixel 2 takes bits
				// 1 and 0 of byte 0 and then bit 7 of byte 1.
				byteOffsets[k][j] = (byteData & bitMask) >> bitIndex;
				
				if (--bitIndex < 0) {
					// the last sample of a row may end exactly on a byte boundary
					byteData = ++rowIndex < rowBytes.length ? rowBytes[rowIndex] & 0xFF : 0;
					bitIndex = 7;
				}
			}
		}
	}
}
