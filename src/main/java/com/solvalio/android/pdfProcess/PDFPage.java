package com.solvalio.android.pdfProcess;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.TextPosition;
import com.solvalio.android.pdf.content.ObjectParser;
import com.solvalio.android.pdf.io.PdfInputStream;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfEndMarker;
import com.solvalio.android.pdf.objects.PdfName;
import com.solvalio.android.pdf.objects.PdfNumber;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdf.objects.PdfOperator;
import com.solvalio.android.pdf.objects.PdfStream;
import com.solvalio.android.pdf.objects.PdfString;
import com.solvalio.android.pdf.textlayout.PositionedText;
import com.solvalio.android.pdf.util.PdfUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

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

	/** Where the text occurs on the page (case-insensitive), in page space. */
	public List<? extends TextPosition> findTextOccurrences(String text) {
		try {
			return PositionedText.findPositions(text, PositionedText.mergeLines(extractText(), false), false, false);
		} catch (PDFException e) {
			return new ArrayList<TextPosition>();
		}
	}

	/** The page's content streams joined in order. */
	public byte[] getContents() throws PDFException {
		PdfObject c = dict.get("Contents");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (c instanceof PdfStream) {
			byte[] d = ((PdfStream) c).getData();
			out.write(d, 0, d.length);
		} else if (c instanceof PdfArray) {
			PdfArray a = (PdfArray) c;
			for (int i = 0; i < a.size(); i++) {
				if (a.get(i) instanceof PdfStream) {
					byte[] d = ((PdfStream) a.get(i)).getData();
					out.write(d, 0, d.length);
					out.write('\n');
				}
			}
		}
		return out.toByteArray();
	}

	/**
	 * The text runs the page's content shows (Tj, TJ, ' and "), each placed by its text matrix.
	 * Characters are taken one byte each, with the widths of the font's /Widths (else half an em).
	 */
	public Vector<PositionedText> extractText() throws PDFException {
		Vector<PositionedText> runs = new Vector<PositionedText>();
		PdfInputStream in = new PdfInputStream(getContents());
		List<PdfObject> operands = new ArrayList<PdfObject>();
		Matrix tm = new Matrix(), tlm = new Matrix();
		float fontSize = 12, leading = 0, charSpacing = 0, wordSpacing = 0, hScale = 1, rise = 0;
		PdfDictionary font = null;
		while (true) {
			PdfObject o = ObjectParser.readContentObject(in);
			if (o instanceof PdfEndMarker)
				break;
			if (!(o instanceof PdfOperator)) {
				operands.add(o);
				continue;
			}
			String op = ((PdfOperator) o).getName();
			int n = operands.size();
			if (op.equals("BT")) {
				tm.reset();
				tlm.reset();
			} else if (op.equals("Tf") && n >= 2) {
				fontSize = PdfUtils.toFloat(operands.get(n - 1));
				font = fontNamed(operands.get(n - 2));
			} else if (op.equals("TL") && n >= 1) {
				leading = PdfUtils.toFloat(operands.get(n - 1));
			} else if (op.equals("Tc") && n >= 1) {
				charSpacing = PdfUtils.toFloat(operands.get(n - 1));
			} else if (op.equals("Tw") && n >= 1) {
				wordSpacing = PdfUtils.toFloat(operands.get(n - 1));
			} else if (op.equals("Tz") && n >= 1) {
				hScale = PdfUtils.toFloat(operands.get(n - 1)) / 100f;
			} else if (op.equals("Ts") && n >= 1) {
				rise = PdfUtils.toFloat(operands.get(n - 1));
			} else if ((op.equals("Td") || op.equals("TD")) && n >= 2) {
				float tx = PdfUtils.toFloat(operands.get(n - 2)), ty = PdfUtils.toFloat(operands.get(n - 1));
				if (op.equals("TD"))
					leading = -ty;
				tlm.preTranslate(tx, ty);
				tm.set(tlm);
			} else if (op.equals("Tm") && n >= 6) {
				float[] v = new float[6];
				for (int i = 0; i < 6; i++)
					v[i] = PdfUtils.toFloat(operands.get(n - 6 + i));
				tlm.setValues(new float[] { v[0], v[2], v[4], v[1], v[3], v[5], 0, 0, 1 });
				tm.set(tlm);
			} else if (op.equals("T*") || op.equals("'") || op.equals("\"")) {
				if (op.equals("\"") && n >= 3) {
					wordSpacing = PdfUtils.toFloat(operands.get(n - 3));
					charSpacing = PdfUtils.toFloat(operands.get(n - 2));
				}
				tlm.preTranslate(0, -leading);
				tm.set(tlm);
				if (!op.equals("T*") && n >= 1 && operands.get(n - 1) instanceof PdfString)
					runs.add(showText(((PdfString) operands.get(n - 1)).getBytes(), tm, font, fontSize, charSpacing, wordSpacing, hScale, rise));
			} else if (op.equals("Tj") && n >= 1 && operands.get(n - 1) instanceof PdfString) {
				runs.add(showText(((PdfString) operands.get(n - 1)).getBytes(), tm, font, fontSize, charSpacing, wordSpacing, hScale, rise));
			} else if (op.equals("TJ") && n >= 1 && operands.get(n - 1) instanceof PdfArray) {
				PdfArray a = (PdfArray) operands.get(n - 1);
				for (int i = 0; i < a.size(); i++) {
					PdfObject e = a.get(i);
					if (e instanceof PdfString)
						runs.add(showText(((PdfString) e).getBytes(), tm, font, fontSize, charSpacing, wordSpacing, hScale, rise));
					else if (e instanceof PdfNumber)
						tm.preTranslate(-((PdfNumber) e).floatValue() / 1000f * fontSize * hScale, 0);
				}
			}
			operands.clear();
		}
		return runs;
	}

	private PdfDictionary fontNamed(PdfObject name) {
		PdfObject res = inherited("Resources");
		if (!(name instanceof PdfName) || !(res instanceof PdfDictionary))
			return null;
		PdfObject fonts = ((PdfDictionary) res).get("Font");
		if (!(fonts instanceof PdfDictionary))
			return null;
		PdfObject f = ((PdfDictionary) fonts).get(((PdfName) name).getName());
		return f instanceof PdfDictionary ? (PdfDictionary) f : null;
	}

	/** One shown string as a run at the text matrix; the matrix then advances past it. */
	private PositionedText showText(byte[] bytes, Matrix tm, PdfDictionary font, float fontSize, float charSpacing,
			float wordSpacing, float hScale, float rise) throws PDFException {
		int first = 0;
		PdfArray widths = null;
		if (font != null) {
			PdfObject fc = font.get("FirstChar");
			PdfObject w = font.get("Widths");
			if (fc != null && w instanceof PdfArray) {
				first = PdfUtils.toInt(fc);
				widths = (PdfArray) w;
			}
		}
		StringBuilder text = new StringBuilder();
		Vector<Double> charOffsets = new Vector<Double>();
		double total = 0;
		for (byte b : bytes) {
			int code = b & 0xff;
			float glyph = 500;
			if (widths != null && code - first >= 0 && code - first < widths.size())
				glyph = PdfUtils.toFloat(widths.get(code - first));
			double advance = (glyph / 1000f * fontSize + charSpacing + (code == 32 ? wordSpacing : 0)) * hScale;
			text.append((char) code);
			charOffsets.add(total);
			total += advance;
		}
		PositionedText run = new PositionedText(text.toString(), total, total, charOffsets, fontSize * 0.8f, fontSize * 0.2f, fontSize);
		Matrix m = new Matrix(tm);
		m.preTranslate(0, rise);
		run.setMatrix(m);
		tm.preTranslate((float) total, 0);
		return run;
	}
}
