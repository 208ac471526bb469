/*
 * Unpacks interleaved 16-bit samples, high byte first, into one array per component for the
 * requested columns only.
 */
package com.solvalio.android.pdfViewer.images.decoder;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfStream;

public class PackedSixteenBitDecoder extends PackedDecoder {

	public PackedSixteenBitDecoder(PdfStream imageStream, int samplesPerPixel) throws PDFException {
		super(imageStream, samplesPerPixel);
	}

	@Override
	public void decodeRow(byte[] rowBytes, int[][] byteOffsets, int startColumn, int endColumn) {

		// Sample k of pixel j starts at byte 2*samplesPerPixel*j + 2k: with 3 samples, pixel 1
		// component 2 uses bytes 10 and 11.
		for (int j = startColumn; j < endColumn; j++)
			for (int k = 0; k < samplesPerPixel; k++)
				byteOffsets[k][j] = ((rowBytes[(2 * samplesPerPixel * j) + k*2]     & 0xFF) << 8)
								  + ((rowBytes[(2 * samplesPerPixel * j) + k*2 + 1] & 0xFF));
	}

}
