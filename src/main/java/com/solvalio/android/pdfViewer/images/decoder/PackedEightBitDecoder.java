/*
 * Unpacks rows of interleaved 8-bit samples into one output array per component, for the requested
 * columns only.
 */
package com.solvalio.android.pdfViewer.images.decoder;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfStream;

public class PackedEightBitDecoder extends PackedDecoder {
	private int pixelStride;

	public PackedEightBitDecoder(PdfStream imageStream, int pixelStride) throws PDFException {
		super(imageStream, pixelStride);
		this.pixelStride = pixelStride;
	}

	@Override
	public void decodeRow(byte[] rowBytes, int[][] byteOffsets, int startColumn, int endColumn) {
		for (int k = startColumn; k < endColumn; k++)
			for (int j = 0; j < pixelStride; j++) {
				// Sample j of pixel k sits at k*pixelStride + j: with 3 samples, pixel 2 component
				// 1 is byte 7.
				byteOffsets[j][k] = rowBytes[k * pixelStride + j] & 0xFF;
			}
	}

}
