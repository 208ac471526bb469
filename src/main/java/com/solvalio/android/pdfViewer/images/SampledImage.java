/*
 * Describes a sampled image stream and can build a bitmap from its raw data. The constructor reads
 * the size and bits per component, rejecting more than 16. It also precomputes a lookup table from
 * each possible sample value to 0..255 that applies the decode range. createBitmap passes that
 * table to PdfBitmap together with the stream data.
 */
package com.solvalio.android.pdfViewer.images;

import com.solvalio.android.license.LicenseChecker;
import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.bitmap.PdfBitmap;
import com.solvalio.android.pdf.objects.PdfStream;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.android.pdfViewer.colorspace.ColorSpace;
import com.solvalio.android.pdfViewer.colorspace.ColorSpaces;
import com.solvalio.android.pdfViewer.images.decoder.ImageDecoder;
import com.solvalio.android.pdfViewer.images.decoder.PixelDecoder;

public class SampledImage extends ImageBase implements ImageSource {

	public PdfStream dictionary; // The stream dictionary

	public MaskInfo maskInfo;

	public double decode[];

	public int width;

	public int height;

	private int bitsPerComponent;

	private int[] lookup;

	public SampledImage(PdfStream dictionary, MaskInfo maskInfo) throws PDFException {
		this.width = PdfUtils.getInt(dictionary.get("width"));
		this.height = PdfUtils.getInt(dictionary.get("height"));
		this.bitsPerComponent = PdfUtils.getInt(dictionary.get("bitspercomponent"));
		if (this.bitsPerComponent > 16) {
			throw new PDFException("Invalid image: BitsPerComponent");
		}
		this.decode = parseDecode(dictionary.get("decode"));
		this.lookup = buildLookup(this.bitsPerComponent, decode);

		this.dictionary = dictionary;

		this.maskInfo = maskInfo;
	}

	/**
	 * The table has 2^bitsPerComponent entries that spread samples linearly over 0..255, and it
	 * uses only the first decode pair when one is present. With 2 bits there are four entries:
	 * without decode, sample 1 maps to 85, and with decode [1 0] it maps to 170.
	 */
	private int[] buildLookup(int bitsPerComponent, double decode[]) {

		int scale = (int) Math.pow(2, bitsPerComponent);

		int lookup[] = new int[scale];

		if (decode != null) {
			for (int i = 0; i < scale; i++) {
				lookup[i] = (int) ((decode [0] + ((double) i) / ((double) (scale - 1)) * (decode[1] - decode[0])) * 255);
			}
		} else {
			for (int i = 0; i < scale; i++) {
				lookup[i] = (int) (((double) i) / (double) (scale - 1) * 255);
			}
		}

		return lookup;

	}

	@Override
	public ImageDecoder createSource() throws PDFException {
		return PixelDecoder.createPixelDecoder(dictionary);
	}

	@Override
	public MaskInfo getMask() {
		return maskInfo;
	}

	@Override
	public double[] getDecode() {
		return decode;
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

	/**
	 * Returns null, after logging, when reading the data or building the bitmap fails.
	 */
	@Override
	public PdfBitmap createBitmap() {
		try {
			return PdfBitmap.create(dictionary.getData(), width, height, lookup, bitsPerComponent);
		} catch (Throwable e) {
			LicenseChecker.logError(e);
			return null;
		}
	}
}
