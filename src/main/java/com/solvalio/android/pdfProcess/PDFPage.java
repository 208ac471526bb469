package com.solvalio.android.pdfProcess;

import android.graphics.RectF;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdf.util.PdfUtils;

/**
 * One page of a document: its boxes and rotation, inherited through the page tree.
 */
public class PDFPage {
	private final PDFDocument document;
	private final PdfDictionary dict;
	private final int index;

	public PDFPage(PDFDocument document, PdfDictionary dict, int index) {
		this.document = document;
		this.dict = dict;
		this.index = index;
	}

	public PDFDocument getDocument() {
		return document;
	}

	public PdfDictionary getDictionary() {
		return dict;
	}

	/** The zero-based index of the page. */
	public int getPageIndex() {
		return index;
	}

	private PdfObject inherited(String key) {
		PdfDictionary node = dict;
		for (int depth = 0; node != null && depth < 64; depth++) {
			PdfObject v = node.get(key);
			if (v != null)
				return v;
			PdfObject parent = node.get("Parent");
			node = parent instanceof PdfDictionary ? (PdfDictionary) parent : null;
		}
		return null;
	}

	private RectF box(String key) {
		PdfObject o = inherited(key);
		if (!(o instanceof PdfArray) || ((PdfArray) o).size() < 4)
			return null;
		PdfArray a = (PdfArray) o;
		try {
			float x1 = PdfUtils.toFloat(a.get(0)), y1 = PdfUtils.toFloat(a.get(1));
			float x2 = PdfUtils.toFloat(a.get(2)), y2 = PdfUtils.toFloat(a.get(3));
			return new RectF(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2));
		} catch (PDFException e) {
			return null;
		}
	}

	/** The media box; US Letter when the page tree gives none. */
	public RectF getMediaBox() {
		RectF r = box("MediaBox");
		return r != null ? r : new RectF(0, 0, 612, 792);
	}

	/** The crop box, within the media box; the media box when none is given. */
	public RectF getCropBox() {
		RectF media = getMediaBox();
		RectF crop = box("CropBox");
		if (crop == null || !crop.intersect(media))
			return media;
		return crop;
	}

	/** The page rotation in degrees: 0, 90, 180 or 270. */
	public int getPageRotation() {
		try {
			PdfObject r = inherited("Rotate");
			int rot = r == null ? 0 : PdfUtils.toInt(r);
			rot %= 360;
			if (rot < 0)
				rot += 360;
			return rot - rot % 90;
		} catch (PDFException e) {
			return 0;
		}
	}

	/** The width of the crop box as shown, after rotation. */
	public float getDisplayWidth() {
		RectF c = getCropBox();
		return getPageRotation() % 180 == 0 ? c.width() : c.height();
	}

	/** The height of the crop box as shown, after rotation. */
	public float getDisplayHeight() {
		RectF c = getCropBox();
		return getPageRotation() % 180 == 0 ? c.height() : c.width();
	}
}
