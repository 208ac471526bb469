package com.solvalio.android.pdfViewer.images;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.solvalio.android.imaging.common.Bitmap2;
import com.solvalio.android.license.LicenseChecker;
import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdf.objects.PdfStream;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.android.pdf.errors.PDFErrorHandling;
import com.solvalio.android.pdfViewer.colorspace.ColorSpace;
import com.solvalio.android.pdfViewer.colorspace.ColorSpaces;
import com.solvalio.android.pdfViewer.images.decoder.ImageDecoder;
import com.solvalio.android.pdfViewer.images.decoder.OneBitDecoder;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * <p>
 * Image Mask Image. The image mask is a single bit per component image that is drawn with the color of the paint
 * provided.
 * </p>
 * 
 */
public class MaskImage extends ImageBase {

	public PdfStream dictionary; // The stream dictionary of the image

	private double decode[]; // The decode array for the mask

	private int width;

	private int height;

	/**
	 * Creates a new instance
	 */
	public MaskImage(PdfStream d) throws PDFException {

		// Retrieve the width and the height from the dictionary
		this.width = PdfUtils.getInt(d.get(WIDTH_KEY));
		this.height = PdfUtils.getInt(d.get(HEIGHT_KEY));

		// Store this for future reference
		this.dictionary = d;

		// Bits per component must be 1 for an image mask
		PdfObject bitsPerComponent = d.get(BITS_PER_COMPONENT_KEY);

		if (bitsPerComponent != null && PdfUtils.getInt(bitsPerComponent) != 1) {
			throw new PDFException("Invalid image mask: BitsPerComponent");
		}

		// Retrieve the decode array
		decode = parseDecode(d.get(DECODE_KEY));

		// Special case for JBIG2 Images
		if (dictionary.hasFilter("JBIG2Decode")) {
			invertDecode();
		}
	}

	/**
	 * Swaps the values of the decode array, or uses the inverted default when no decode array is set. Used for JBIG2
	 * masks.
	 */
	private void invertDecode() {
		if (decode == null) {
			decode = JBIG2Image.DEFAULT_DECODE;

		} else {
			double value = decode[0];
			decode[0] = decode[1];
			decode[1] = value;
		}

	}

	@Override
	public ImageDecoder createSource() throws PDFException {
		return new OneBitDecoder(dictionary);
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		try {
			if (dictionary.hasFilter("JBIG2Decode")) {
				Bitmap2 bitmap = JBIG2Image.decodeJbig2(dictionary);
				byte[] bytes = bitmap.getBytes();
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
				MaskRenderer.render(new OneBitDecoder(in, width, height), decode, paint.getColor(),
						canvas);

			} else {
				MaskRenderer.render(new OneBitDecoder(dictionary), decode, paint.getColor(), canvas);
			}

		} catch (Throwable t) {
			try {
				drawError(canvas);
			} catch (Throwable th) {
				LicenseChecker.logError(th);
				PDFErrorHandling.addError(th, "Error creating image: ");
				drawError(canvas);
			}
		}
	}

	@Override
	public MaskInfo getMask() {
		return null;
	}

	@Override
	public double[] getDecode() {
		return null;
	}

	@Override
	public ColorSpace getColorSpace() {
		return ColorSpaces.getDefault();
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

}
