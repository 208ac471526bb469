/*
 * Copies each 8-bit sample of a single-component row into the first output array, for columns from
 * startColumn up to but not including endColumn.
 */
package com.solvalio.android.pdfViewer.images.decoder;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfStream;

import java.io.DataInputStream;

public class EightBitDecoder extends PixelDecoder {
	
	public EightBitDecoder(PdfStream imageStream) throws PDFException {
		super(imageStream);
	}

	public EightBitDecoder(DataInputStream inputStream, int width, int height, int bitsPerComponent) {
		super(inputStream, width, height, bitsPerComponent, 8);
	}

	@Override
	public void decodeRow(byte[] rowBytes, int[][] byteOffsets, int startColumn, int endColumn) {
		// Masking with 0xFF turns a byte such as -1 into 255, so every sample falls in 0 to 255.
		for (int j = startColumn; j < endColumn; j++)
			byteOffsets[0][j] = rowBytes[j] & 0xFF;
	}
}
