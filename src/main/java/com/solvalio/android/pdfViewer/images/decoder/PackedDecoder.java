/*
 * Serves as the base for decoders whose pixels carry several interleaved samples, and as the
 * factory that picks one of them from the image's BitsPerComponent entry.
 */
package com.solvalio.android.pdfViewer.images.decoder;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfStream;
import com.solvalio.android.pdf.util.PdfUtils;

public abstract class PackedDecoder extends ImageDecoder {
	
	public PackedDecoder(PdfStream imageStream, int samplesPerPixel) throws PDFException {
		super(imageStream, samplesPerPixel);
	}
	
	public static ImageDecoder createDecoder(PdfStream imageStream, int samplesPerPixel) throws PDFException {
		int bitsPerComponent = PdfUtils.toInt(imageStream.getEntry("BitsPerComponent"));
		
		// Only depths of 1, 2, 4, 8 and 16 bits are supported; any other depth raises PDFException
		// before a decoder is built.
		switch (bitsPerComponent) {
		case 1:
			return new PackedOneBitDecoder(imageStream, samplesPerPixel);
		case 2:
			return new PackedTwoBitDecoder(imageStream, samplesPerPixel);
		case 4:
			return new PackedFourBitDecoder(imageStream, samplesPerPixel);
		case 8:
			return new PackedEightBitDecoder(imageStream, samplesPerPixel);
		case 16:
			return new PackedSixteenBitDecoder(imageStream, samplesPerPixel);
		default:
			throw new PDFException("Invalid image bits: " + bitsPerComponent);
		}
	}
}
