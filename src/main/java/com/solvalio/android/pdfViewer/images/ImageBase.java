/*
 * Renders image XObjects onto an Android canvas. The static drawImage reads an image stream and
 * skips it when its optional content is hidden or its size is not positive. It then resolves a
 * color space, using RGB when none is given, and maps the image's pixel grid onto the unit square.
 * DCT and JBIG2 streams go to their own image classes, while other streams go through a decoder
 * and ImageRenderer. The instance methods form a template: subclasses supply the decoder, mask,
 * decode array, color space and size, and draw feeds them to ImageRenderer, falling back to an
 * error marker.
 */
package com.solvalio.android.pdfViewer.images;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdf.objects.PdfStream;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.android.pdfViewer.colorspace.ColorSpace;
import com.solvalio.android.pdfViewer.colorspace.RgbColorSpace;
import com.solvalio.android.pdfViewer.render.OptionalContentState;
import com.solvalio.android.pdfViewer.render.PageContext;
import com.solvalio.android.pdfViewer.render.RenderContext;
import com.solvalio.android.pdfViewer.images.decoder.ImageDecoder;
import com.solvalio.android.pdfViewer.images.decoder.ImageRenderer;

public abstract class ImageBase {

	public static final String DECODE_KEY = "decode";

	public static final String FILTER_KEY = "filter";

	public static final String WIDTH_KEY = "width";

	public static final String DCT_DECODE = "dctdecode";

	public static final String COLORSPACE_KEY = "colorspace";

	public static final String BITS_PER_COMPONENT_KEY = "bitspercomponent";

	public static final String DEVICE_RGB = "devicergb";

	private OptionalContentState visibility;

	public static final String DECODE_PARMS_KEY = "DecodeParms";

	public static final String HEIGHT_KEY = "height";

	/**
	 * Draws the XObject at the current graphic context
	 * 
	 * @param d
	 *            The image dictionary
	 * @param pc
	 *            The page context
	 * @param rc
	 *            The render context of the page
	 * @param c
	 *            The canvas to draw on
	 * @param p
	 *            The base paint to use as the template for the items to draw
	 */
	public static void drawImage(PdfStream d, PageContext pc, RenderContext rc, Canvas c, Paint p)
			throws PDFException {
		// Optional content is checked first, so hidden images cost no decoding and no canvas state
		// changes.
		PdfDictionary ocdict = (PdfDictionary) d.lookup("OC");
		if (ocdict != null) {
			OptionalContentState ocState = new OptionalContentState(ocdict, rc.getOptionalContent());
			if (!ocState.isVisible()) {
				return;
			}
		}
		int width = PdfUtils.getInt(d.get("Width"));
		int height = PdfUtils.getInt(d.get("Height"));

		if (width <= 0 || height <= 0)
			return;

		ColorSpace colorSpace = RgbColorSpace.getInstance();

		PdfObject colorSpaceObj = d.get("ColorSpace");
		if (colorSpaceObj != null)
			colorSpace = rc.getColorSpaceFactory().createColorSpace(colorSpaceObj, pc, rc);

		// The saved count lets restoreToCount drop the matrix concatenated below.
		int count = c.save();

		Matrix mat = new Matrix();
		// Together the two steps map pixel (x, y) to (x / width, 1 - y / height), so row 0 lands
		// at the top of the unit square. For example, with width 100 and height 50, (50, 0) goes
		// to (0.5, 1) and (0, 50) goes to (0, 0).
		mat.preScale((float) (1.0 / width), (float) (-1.0 / height));
		mat.preTranslate(0, -height);

		c.concat(mat);

		// A mask entry takes precedence over a soft mask. The boolean passed to MaskInfo is true
		// only in the smask case.
		MaskInfo mi = null;
		if (d.get("mask") != null) {
			mi = new MaskInfo(d, false, colorSpace);
		} else if (d.get("smask") != null) {
			mi = new MaskInfo(d, true, colorSpace);
		}

		if (d.hasFilter("DCTDecode") || d.hasFilter("DCT")) { // DCT stream.
			DctImage img = new DctImage(d, colorSpace, null);
			img.draw(c, p);

		} else if (d.hasFilter("JBIG2Decode")) {
			JBIG2Image img = new JBIG2Image(d);
			img.draw(c, p);

		} else { // Native stream

			double decode[] = parseDecode(d.get(DECODE_KEY));

			ImageDecoder source = ImageDecoder.createDecoder(d, colorSpace.getNumComponents());
			ImageRenderer.render(source, mi, colorSpace, decode, c, p);
		}

		c.restoreToCount(count);
	}

	/**
	 * Returns null when the entry is missing, is not an array, or every pair is the identity range
	 * 0 to 1, so callers can skip the mapping. For example, [0 1 0 1] yields null while [1 0] is
	 * returned as is. With an odd length the trailing value is never checked.
	 */
	public static double[] parseDecode(PdfObject decodeObj) throws PDFException {
		double[] decode = null;
		if (decodeObj != null && decodeObj instanceof PdfArray) {
			PdfArray decodeArray = (PdfArray) decodeObj;
			decode = new double[decodeArray.size()];
			for (int i = 0; i < decodeArray.size(); i++) {
				decode[i] = PdfUtils.getDouble(decodeArray.get(i));
			}
			for (int i = 0; i < decode.length / 2; i++) {
				if (decode[2 * i] != 0 || decode[2 * i + 1] != 1.0) {
					return decode;
				}
			}
			decode = null;
		}
		return decode;
	}

	public int unsigned(byte b) {
		return b & 0xFF;
	}

	/**
	 * Grows the canvas clip by one pixel on each side and clamps it to the image. For example,
	 * clip (0, 10, 100, 60) with width 80 and height 50 becomes left 0, top 9, right 80, bottom
	 * 50.
	 */
	public Rect clipToBounds(Canvas c, int width, int height) {
		Rect bounds = c.getClipBounds();

		// Grow the clip bounds by one pixel and keep them within the width and height
		bounds.top--;
		bounds.top = bounds.top < 0 ? 0 : bounds.top;
		bounds.bottom++;
		bounds.bottom = bounds.bottom <= height ? bounds.bottom : height;
		bounds.left--;
		bounds.left = bounds.left >= 0 ? bounds.left : 0;
		bounds.right++;
		bounds.right = bounds.right <= width ? bounds.right : width;

		return bounds;
	}

	public abstract ImageDecoder createSource() throws PDFException;

	/**
	 * Draws a red outlined box with both diagonals in image pixel units, as a visible sign that
	 * the image could not be rendered.
	 */
	public void drawError(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(5);
		paint.setAntiAlias(true);
		canvas.drawRect(new Rect(5, 5, getWidth() - 10, getHeight() - 10), paint);
		canvas.drawLine(0, 0, getWidth(), getHeight(), paint);
		canvas.drawLine(0, getHeight(), getWidth(), 0, paint);
	}

	/**
	 * Any failure, including one while creating the source, is caught, so a bad image shows the
	 * error marker instead of aborting the page.
	 */
	public void draw(Canvas c, Paint p) {
		try {
			ImageRenderer.render(createSource(), getMask(), getColorSpace(), getDecode(), c, p);
		} catch (Throwable t) {
			drawError(c);
		}
	}

	public void setVisibility(OptionalContentState visibility) {
		this.visibility = visibility;
	}

	public abstract MaskInfo getMask();

	public abstract double[] getDecode();

	/**
	 * Without an optional content state the image counts as visible.
	 */
	public boolean isVisible() {
		return visibility == null || visibility.isVisible();
	}

	public abstract ColorSpace getColorSpace();

	public OptionalContentState getVisibility() {
		return visibility;
	}

	public abstract int getWidth();

	public abstract int getHeight();

}
