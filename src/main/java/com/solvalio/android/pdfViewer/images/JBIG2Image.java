/*
 * Decodes JBIG2-compressed PDF images and either renders them or turns them into bitmaps. The
 * constructor checks that the stream has one bit per component, records its size and prepares a
 * decode array inverted for the JBIG2 palette. Each call to createSource, createBitmap or toBitmap
 * parses the embedded data again, together with the optional globals stream found through the
 * decode parameters. Parsed globals are kept in a cache that all instances share, keyed by object
 * id.
 */
package com.solvalio.android.pdfViewer.images;

import com.solvalio.android.imaging.common.Bitmap2;
import com.solvalio.android.imaging.error.ParseException2;
import com.solvalio.android.codec.DecodeContext;
import com.solvalio.android.codec.Jbig2FileParser;
import com.solvalio.android.license.LicenseChecker;
import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.bitmap.PdfBitmap;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfName;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdf.objects.PdfStream;
import com.solvalio.android.pdf.utils.GlobalsCache;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.android.pdfViewer.colorspace.ColorSpace;
import com.solvalio.android.pdfViewer.colorspace.ColorSpaces;
import com.solvalio.android.pdfViewer.images.decoder.ImageDecoder;
import com.solvalio.android.pdfViewer.images.decoder.OneBitDecoder;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * JBIG2 Image Decoder and Renderer
 */
public class JBIG2Image extends ImageBase implements ImageSource {

	/** Key of the globals stream in the decode parameters */
	private static final String JBIG2_GLOBALS_KEY = "JBIG2Globals";

	/**
	 * Cache for the global context. Cache is centralized among all JBIG2Images
	 */
	private static final GlobalsCache globalsCache = new GlobalsCache();

	/**
	 * Shared by every image without its own decode array and by JBIG2 masks, so callers must not
	 * modify the array returned by getDecode.
	 */
	public static final double[] DEFAULT_DECODE = new double[] { 1, 0 };

	private int width; // The width of the image

	private int height; // The height of the image

	private double[] decode;

	private PdfStream dictionary;

	/**
	 * Creates a new JBIG2 Image instance
	 */
	public JBIG2Image(PdfStream d) throws PDFException {

		int bpc = PdfUtils.getInt(d.get(BITS_PER_COMPONENT_KEY));

		// Per the standard, bits per component should always be 1.
		if (bpc != 1) {
			throw new PDFException("Invalid JBIG2 Image");
		}

		// Extract the width and the height
		width = PdfUtils.getInt(d.get(WIDTH_KEY));
		height = PdfUtils.getInt(d.get(HEIGHT_KEY));

		// Retrieve the decode array
		decode = parseDecode(d.get(DECODE_KEY));

		// Flip the decode array from the default general scheme. This is a JBig2 specific.
		// For JBIG2 images, the palette is always 0 - WHITE and 1 - BLACK
		if (decode != null) {
			// Each bound becomes 1 minus itself; for example, a given [1 0] turns into [0 1]. An
			// absent array, or an identity [0 1] array, comes back null from parseDecode and is
			// replaced by the inverted default.
			decode[0] = 1 - decode[0];
			decode[1] = 1 - decode[1];
		} else {
			decode = DEFAULT_DECODE;
		}
		dictionary = d;

	}

	/**
	 * Returns null when the JBIG2 filter has no decode parameters or no globals stream. The lock
	 * on the shared cache means globals are parsed only once per object id, even when several
	 * threads render images that share them.
	 */
	private static DecodeContext getGlobals(PdfStream d) throws ParseException2, PDFException {
		PdfDictionary decodeParmsDict = findDecodeParms(d);
		if (decodeParmsDict == null) return null;

		PdfStream globals = (PdfStream) decodeParmsDict.get(JBIG2_GLOBALS_KEY);
		if (globals == null)
			return null;

		DecodeContext globalsContext;

		synchronized (globalsCache) {
			globalsContext = (DecodeContext) globalsCache.get(globals.getObjectId());
			if (globalsContext == null) {// Have not decoded globals yet
				globalsContext = Jbig2FileParser.parseFile(globals.getData(), true);
				globalsCache.put(globals.getObjectId(), globalsContext);
			}
		}
		return globalsContext;
	}

	/**
	 * Throws when the embedded data yields no page, instead of returning null.
	 */
	public static Bitmap2 decodeJbig2 (PdfStream d) throws ParseException2, PDFException {
		Bitmap2 bitmap = Jbig2FileParser.parseEmbedded(getGlobals(d), d.getDataBeforeFilter("JBIG2Decode"), true);
		if (bitmap == null) {
			throw new ParseException2("No JBIG2 Pages.");
		}
		return bitmap;
	}

	/**
	 * Finds the decode parameters that belong to the JBIG2Decode filter. With a filter array, the
	 * DecodeParms array is read position by position in parallel, and the first JBIG2Decode entry
	 * whose parameter is a dictionary wins. With a single filter name, DecodeParms is used
	 * directly.
	 */
	private static PdfDictionary findDecodeParms(PdfStream d) throws PDFException {
		PdfObject decodeParmsObject = null;

		PdfObject filter = d.get(FILTER_KEY);
		if (filter == null) {
			return null;

		} else if (filter instanceof PdfArray) {
			PdfArray filters = (PdfArray) filter;
			PdfArray decodeParms = (PdfArray) d.get(DECODE_PARMS_KEY);
			int fLen = filters.size();
			for (int i = 0; i < fLen; i++) {
				if (((PdfName) filters.get(i)).matches("JBIG2Decode") && decodeParms != null && decodeParms.get(i) != null && decodeParms.get(i) instanceof PdfDictionary) {
					decodeParmsObject = decodeParms.get(i);
					break;
				}
			}

		} else if (filter instanceof PdfName && ((PdfName) filter).matches("JBIG2Decode")) {
			decodeParmsObject = d.get(DECODE_PARMS_KEY);
		}

		PdfDictionary decodeParmsDict = (PdfDictionary) decodeParmsObject;
		return decodeParmsDict;
	}

	/**
	 * Expands the one-bit image to eight bits per pixel at the given size, mapping bit values to 0
	 * and 255. Any failure is logged and null is returned.
	 */
	public PdfBitmap toBitmap (int width, int height){
		OneBitDecoder src;
		try {
			src = (OneBitDecoder)createSource();
			byte[] bs = ImageConverter.convert(src, width, height, new int[] {0, 255});
			return PdfBitmap.create(bs, width, height, LookupTables.DEFAULT_RANGE, 8);
		} catch (Throwable e) {
			LicenseChecker.logError(e);
		}

		return null;
	}

	@Override
	public ImageDecoder createSource() throws PDFException {
		try {
			// Parsing happens on every call, so each source reads fresh bytes.
			Bitmap2 bitmap = Jbig2FileParser.parseEmbedded(getGlobals(dictionary), dictionary.getDataBeforeFilter("JBIG2Decode"), true);
			if (bitmap == null)
				throw new PDFException ("JBIG2 image does not contain any images.");

			return new OneBitDecoder(new DataInputStream (new ByteArrayInputStream (bitmap.getBytes())), width, height);
		} catch (ParseException2 e) {
			// Parser errors are rethrown as PDFException, so callers handle a single exception
			// type.
			throw new PDFException(e.getMessage(), e);
		}
	}

	@Override
	public MaskInfo getMask() {
		return null;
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
	 * Builds a one-bit bitmap with lookup values 0 and 255 from the parsed bytes. Any failure,
	 * including a missing page, is logged and yields null.
	 */
	@Override
	public PdfBitmap createBitmap() {
		byte[] bs;
		try {
			bs = Jbig2FileParser.parseEmbedded(getGlobals(dictionary), dictionary.getDataBeforeFilter("JBIG2Decode"), true).getBytes();
			return PdfBitmap.create(bs, width, height, new int[] {0, 255}, 1);
		} catch (Throwable e) {
			LicenseChecker.logError(e);
		}

		return null;
	}
}
