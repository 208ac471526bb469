/*
 * Unpacks single-component 2-bit samples, four per byte from the high bits down, across the whole
 * row whatever column range is requested.
 */
package com.solvalio.android.pdfViewer.images.decoder;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfStream;

public class TwoBitDecoder extends PixelDecoder {
	
	public TwoBitDecoder(PdfStream imageStream) throws PDFException {
		super(imageStream);
	}
	
	@Override
	public void decodeRow(byte[] rowBytes, int[][] byteOffsets, int startColumn, int endColumn) {
		int m = 0;
		for (int j = 0; j < width/4; j++) {
			byteOffsets[0][m++] = ((rowBytes[j] >> 6) & 0x03);
			byteOffsets[0][m++] = ((rowBytes[j] >> 4) & 0x03);
			byteOffsets[0][m++] = ((rowBytes[j] >> 2) & 0x03);
			byteOffsets[0][m++] = (rowBytes[j] & 0x03);
		}
		
		// Leftover pixels come from byte width/4, counted from the output length, which draw sets
		// to width: width 6 gives 4 values from byte 0, then shifts 6 and 4 of byte 1.
		int extraOffsets = byteOffsets[0].length % 4;
		if (extraOffsets != 0) {
			int count = 6;
			for (int j = 0; j < extraOffsets; j++) {
				byteOffsets[0][m+j] = (rowBytes[width/4] >> count) & 0x03;
				count -= 2;
			}
		}
	}		
}
