/*
 * Reads an annotation's rectangle and flags from its PDF dictionary each time they are asked for.
 * Missing or unreadable entries give an empty rectangle or no flags instead of an error.
 */
package com.solvalio.android.pdf.annotations;

import android.graphics.RectF;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.android.pdfProcess.PDFPage;

/**
 * An annotation of a page, read from its dictionary: its rectangle in page space and its flags
 * (/F: 2 hidden, 64 read-only, 128 locked).
 */
public class Annotation {
	public static final int FLAG_HIDDEN = 2;
	public static final int FLAG_READ_ONLY = 64;
	public static final int FLAG_LOCKED = 128;

	private final PDFPage page;
	protected final PdfDictionary annotationDict;

	public Annotation(PDFPage page, PdfDictionary annotationDict) {
		this.page = page;
		this.annotationDict = annotationDict;
	}

	public PDFPage getPage() {
		return page;
	}

	/** The /Rect, normalized so left <= right and top <= bottom; empty when missing. */
	public RectF getRectangle() {
		PdfObject r = annotationDict.get("Rect");
		// Anything other than an array of at least four entries yields an empty RectF, as does an
		// entry that fails to convert.
		if (!(r instanceof PdfArray) || ((PdfArray) r).size() < 4)
			return new RectF();
		PdfArray a = (PdfArray) r;
		try {
			float x1 = PdfUtils.toFloat(a.get(0)), y1 = PdfUtils.toFloat(a.get(1));
			float x2 = PdfUtils.toFloat(a.get(2)), y2 = PdfUtils.toFloat(a.get(3));
			// The corners may come in either order; for example, [100 50 20 10] becomes left 20,
			// top 10, right 100 and bottom 50.
			return new RectF(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2));
		} catch (PDFException e) {
			return new RectF();
		}
	}

	/**
	 * A missing /F counts as 0, as does one PdfUtils cannot convert, so every flag test then
	 * returns false.
	 */
	private int getFlags() {
		try {
			PdfObject f = annotationDict.get("F");
			return f == null ? 0 : PdfUtils.toInt(f);
		} catch (PDFException e) {
			return 0;
		}
	}

	public boolean isHidden() {
		return (getFlags() & FLAG_HIDDEN) != 0;
	}

	public boolean isReadOnly() {
		return (getFlags() & FLAG_READ_ONLY) != 0;
	}

	public boolean isLocked() {
		return (getFlags() & FLAG_LOCKED) != 0;
	}
}
