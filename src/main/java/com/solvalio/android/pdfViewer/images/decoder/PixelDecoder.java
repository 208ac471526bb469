package com.solvalio.android.pdfViewer.images.decoder;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfStream;
import com.solvalio.android.pdf.util.PdfUtils;

import java.io.DataInputStream;

/**
 * Image decoder for images with a single sample per pixel.
 *
 */
public abstract class PixelDecoder extends ImageDecoder {

	public PixelDecoder(PdfStream imageStream) throws PDFException {
		super(imageStream, 1);
	}

	public PixelDecoder(DataInputStream inputStream, int width, int height, int bitsPerComponent) {
		super(inputStream, width, height, bitsPerComponent, 1);
	}
	
	public PixelDecoder(DataInputStream inputStream, int width, int height, int bitsPerComponent, int samplesPerPixel) {
		super(inputStream, width, height, bitsPerComponent, samplesPerPixel);
	}

	/**
	 * Create a @PixelDecoder based on the image's bits per color.
	 * 
	 * @param imageStream
	 *            - The image's pdf stream.
	 * @return An @PixelDecoder that will decode the raw bytes for drawing.
	 * @throws PDFException if the bits per component are not supported.
	 */
	public static PixelDecoder createPixelDecoder(PdfStream imageStream) throws PDFException {
		// Only 1, 2, 4, 8 and 16 bits per component are accepted; anything else throws.
		int bitsPerComponent = PdfUtils.toInt(imageStream.getEntry("BitsPerComponent"));
		
		switch (bitsPerComponent) {
		case 1:
			return new OneBitDecoder(imageStream);
		case 2:
			return new TwoBitDecoder(imageStream);
		case 4:
			return new FourBitDecoder(imageStream);
		case 8:
			return new EightBitDecoder(imageStream);
		case 16:
			return new SixteenBitDecoder(imageStream);
		default:
			throw new PDFException("Invalid image bits: " + bitsPerComponent);
		}
	}
}
