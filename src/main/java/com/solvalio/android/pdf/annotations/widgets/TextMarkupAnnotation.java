/*
 * Models highlight, underline, squiggly and strike-out annotations whose shape is a list of
 * four-corner quads. readDictionary or the list constructor turns the quads into a bounding
 * rectangle with y growing downward. rebuildPaths then converts each quad into rectangle-local
 * paths: a filled outline for highlights, and an offset line or zigzag for the other kinds.
 * getDrawingPicture records those paths for the screen, writeAppearance emits them to a PDF
 * stream, and writeGeometry and toContentStream serialize the quads back. The markupType derived
 * from the subtype picks which path is built and drawn, so the subtype must be set before
 * rebuildPaths runs.
 */
package com.solvalio.android.pdf.annotations.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.solvalio.android.common.ContentStream;
import com.solvalio.android.common.GeometryUtils;
import com.solvalio.android.effects.LineSegment;
import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.annotations.MarkUpText;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfName;
import com.solvalio.android.pdf.objects.PdfNumber;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.android.pdfProcess.Destinations;
import com.solvalio.android.pdfProcess.PDFPaint;
import com.solvalio.android.pdfProcess.PDFPath;
import com.solvalio.android.pdfProcess.content.PdfCanvas;
import com.solvalio.android.pdfProcess.content.PdfRenderer;
import com.solvalio.android.pdfViewer.render.PageContext;
import com.solvalio.android.pdfViewer.render.RenderContext;

import java.util.Arrays;
import java.util.Vector;

public class TextMarkupAnnotation extends BaseAnnotation implements MarkUpText {
	public static String UNDERLINE_LABEL = "Underline Text";
	public static String HIGHLIGHT_LABEL = "Highlight Text";
	public static String CROSSOUT_LABEL = "CrossOut Text";

	/**
	 * Marks a subtype that matches none of the four markup kinds.
	 */
	private static final int NO_TYPE = -1;

	// 0 highlight, 1 underline, 2 squiggly, 3 strike-out, NO_TYPE otherwise
	private int markupType;

	private String subtype;
	/**
	 * Each element holds four corners in page space, with y flipped against the page height as
	 * readDictionary produces them.
	 */
	private Vector<PointF[]> quadList;
	/**
	 * Fill paths hold the quad outlines; stroke paths hold the underline, zigzag or strike line.
	 * All are relative to the rectangle's top-left corner.
	 */
	private PDFPath fillPdfPath;
	private Path fillPath;
	private PDFPath strokePdfPath;
	private Path strokePath;
	/**
	 * Stays empty unless setIntent runs with a dictionary present.
	 */
	private String intent = "";

	public TextMarkupAnnotation(float scale, String subType) {
		super(scale);
		setQuadList(new Vector<PointF[]>());
		setIntent(subType);
	}

	public TextMarkupAnnotation(String txt, Vector<PointF[]> quadList, String subtype, String intent) {
		super(0);

		// The subtype is set before rebuildPaths at the end, because markupType decides which
		// paths get built.
		setContents(txt);
		setSubtype(subtype);
		setIntent(intent);

		if (quadList != null && quadList.size() > 0) {

			this.quadList = new Vector<PointF[]>(quadList);

			PointF[] p = quadList.get(0);
			float minX = p[0].x;
			float minY = p[0].y;
			float maxX = minX;
			float maxY = minY;

			// The rectangle is the union of all corners plus 1 on the right and bottom. Corners
			// (10,20), (50,20), (50,30), (10,30) give RectF(10, 20, 51, 31).
			for (int i = 0; i < quadList.size(); i++) {
				PointF[] q = quadList.get(i);

				for (int j = 0; j < 4; j++) {
					minX = Math.min(minX, q[j].x);
					minY = Math.min(minY, q[j].y);
					maxX = Math.max(maxX, q[j].x);
					maxY = Math.max(maxY, q[j].y);
				}
			}

			setRectangle(new RectF(minX, minY, maxX + 1, maxY + 1));
		} else {
			this.quadList = new Vector<PointF[]>();
		}

		// Runs after setRectangle so the paths are offset by the new rectangle.
		rebuildPaths();
	}

	// angle from anchor to pt2, normalized to [0..2PI)
	private double angle(PointF anchor, PointF pt2) {
		// atan2 returns values in (-PI, PI], so one addition of 2PI suffices. An offset of (0,-1)
		// gives -PI/2, which becomes 3PI/2.
		double theta = Math.atan2(pt2.y - anchor.y, pt2.x - anchor.x);
		while (theta < 0.0) {
			theta += Math.PI * 2;
		}

		return theta;
	}

	/**
	 * Returns the index of the point with the largest angle from p; on ties the earlier index
	 * wins. The vector must not be empty.
	 */
	private int nearestIndex(PointF p, Vector v) {
		int k = 0;

		double angle = angle(p, (PointF) v.get(0));

		for (int i = 1; i < v.size(); i++) {
			double angle2 = angle(p, (PointF) v.get(i));

			if (angle2 > angle) {
				k = i;
				angle = angle2;
			}
		}
		return k;
	}

	private PointF[] sortCorners(PointF[] pts) {
		// Corners are taken in descending angle around the centroid of the first four, which walks
		// around a convex quad so its outline does not cross itself. (10,20), (50,20), (50,30),
		// (10,30) come out as (50,20), (10,20), (10,30), (50,30).
		PointF c = new PointF((pts[0].x + pts[1].x + pts[2].x + pts[3].x) / 4, (pts[0].y + pts[1].y + pts[2].y + pts[3].y) / 4);

		PointF[] pts2 = new PointF[pts.length];
		Vector pvect = new Vector(Arrays.asList(pts));

		int j = 0;
		while (pvect.size() > 0) {
			int k = nearestIndex(c, pvect);
			pts2[j] = (PointF) pvect.get(k);
			pvect.removeElementAt(k);
			j++;
		}

		return pts2;
	}

	/**
	 * Sets the subtype and derives the markup type from it.
	 * 
	 * @param subtype one of Highlight, Underline, Squiggly, and StrikeOut
	 */
	@Override
	public void setSubtype(String subtype) {
		setSubtypeInternal(subtype, true);
	}

	private void setSubtypeInternal(String subtype, boolean bUpdateDict) {
		this.subtype = subtype;
		// bUpdateDict is false while reading an existing dictionary, so its Subtype entry is left
		// untouched.
		if (dict != null && bUpdateDict)
			dict.put("Subtype", new PdfName(subtype));

		if (PdfUtils.stringsEqual(subtype, "Highlight")) {
			markupType = 0;
		} else if (PdfUtils.stringsEqual(subtype, "Underline")) {
			markupType = 1;
		} else if (PdfUtils.stringsEqual(subtype, "StrikeOut") || PdfUtils.stringsEqual(subtype, "StrikeOutTextEdit")) {
			markupType = 3;
		} else if (PdfUtils.stringsEqual(subtype, "Squiggly")) {
			markupType = 2;
		} else {
			markupType = NO_TYPE;
		}
	}

	/**
	 * Maps a tag to a Subtype name and copies its coords into QuadPoints. An unknown tag writes
	 * nothing. A known tag without coords still sets Subtype but adds no QuadPoints.
	 */
	public static void fromContentStream(ContentStream cs, PdfDictionary annotDict) throws PDFException {
		String csTag = cs.getTag();
		String coords;
		if (PdfUtils.stringsEqual(csTag, "highlight")) {
			annotDict.put("Subtype", new PdfName("Highlight"));
			coords = cs.getAttribute("coords");
			if (coords == null) {
				return;
			}
		} else if (PdfUtils.stringsEqual(csTag, "underline")) {
			annotDict.put("Subtype", new PdfName("Underline"));
			coords = cs.getAttribute("coords");
			if (coords == null) {
				return;
			}
		} else if (PdfUtils.stringsEqual(csTag, "squiggly")) {
			annotDict.put("Subtype", new PdfName("Squiggly"));
			coords = cs.getAttribute("coords");
			if (coords == null) {
				return;
			}
		} else if (PdfUtils.stringsEqual(csTag, "strikeout")) {
			annotDict.put("Subtype", new PdfName("StrikeOut"));
			coords = cs.getAttribute("coords");
			if (coords == null) {
				return;
			}
		} else {
			return;
		}

		PdfArray coordsArr = CoordinateUtils.parseCoords(coords);
		annotDict.put("QuadPoints", coordsArr);
	}

	public void rebuildPaths() {
		// Shifting every point by the rectangle's top-left corner makes the paths match the
		// picture recorded at rectangle size.
		float deltaX = rectangle.left;
		float deltaY = rectangle.top;

		fillPath = new Path();
		strokePath = new Path();

		fillPdfPath = new PDFPath(getRectangle().height());
		strokePdfPath = new PDFPath(getRectangle().height());

		if (quadList == null) {
			return;
		}

		for (int i = 0; i < quadList.size(); i++) {
			PointF[] c = quadList.get(i);

			c = sortCorners(c);
			Path fill = new Path();

			fill.moveTo(c[0].x - deltaX, c[0].y - deltaY);
			fillPdfPath.moveTo(c[0].x - deltaX, c[0].y - deltaY);

			for (int j = 0; j < 4; j++) {
				fill.lineTo(c[j].x - deltaX, c[j].y - deltaY);
				fillPdfPath.lineTo(c[j].x - deltaX, c[j].y - deltaY);
			}
			fill.close();
			fillPdfPath.close();
			fillPath.addPath(fill);

			if (markupType != 0) {

				// Non-highlight kinds pick the corner with the largest y, with ties going to the
				// smaller x. The corner following it in sorted order shares its edge, and the
				// preceding one lies across the quad.
				float topY = c[0].y, topX = c[0].x;
				int topIndex = 0;
				for (int k = 0; k < c.length; k++) {
					if (c[k].y > topY || (c[k].y == topY && c[k].x < topX)) {
						topX = c[k].x;
						topY = c[k].y;
						topIndex = k;
					}
				}
				int topLeft = (topIndex + 1) % c.length;
				int topRight = (topIndex - 1 + c.length) % c.length;

				Path p = new Path();
				// The underline lies 10% in from that edge. In the sorted example the chosen
				// corner is (10,30) with neighbours (50,30) and (10,20). The line runs from
				// (10,29) to (50,29), or (0,9) to (40,9) after the shift by (10,20).
				if (markupType == 1) {
					p.moveTo(.9f * topX + .1f * c[topRight].x - deltaX, .9f * topY + .1f * c[topRight].y - deltaY);

					int btmRight = (topLeft + 1) % c.length;
					p.lineTo(.9f * c[topLeft].x + .1f * c[btmRight].x - deltaX, .9f * c[topLeft].y + .1f * c[btmRight].y - deltaY);

					strokePdfPath.moveTo(.9f * topX + .1f * c[topRight].x - deltaX, .9f * topY + .1f * c[topRight].y - deltaY);
					int btmRight2 = (topLeft + 1) % c.length;
					strokePdfPath.lineTo(.9f * c[topLeft].x + .1f * c[btmRight2].x - deltaX, .9f * c[topLeft].y + .1f * c[btmRight2].y - deltaY);
				} else if (markupType == 2) {
					// line follows the chosen edge and area runs parallel 12% of the way across.
					// The zigzag alternates between them every 3 units of edge length, starting on
					// area. A 40-unit edge gives points at 3, 6 and so on up to 39; an edge of 3
					// or less gives only the start point.
					LineSegment line = new LineSegment(topX - deltaX, topY - deltaY, c[topLeft].x - deltaX, c[topLeft].y - deltaY);
					int btmRight = (topLeft + 1) % c.length;
					LineSegment area = new LineSegment(topX * .88f + .12f * c[topRight].x - deltaX, topY * .88f + .12f * c[topRight].y - deltaY, c[topLeft].x * .88f + .12f * c[btmRight].x - deltaX, c[topLeft].y * .88f + .12f * c[btmRight].y - deltaY);

					PointF p2;
					boolean above = false;
					p.moveTo(line.getStart().x, line.getStart().y);

					double ptX, ptY;
					// step along the line length in units of 3, alternating
					// between the line and the area side.
					double rtLndSdLength = GeometryUtils.distance(line.getStart(), line.getEnd());
					double proportionAlong = 3d;
					while (proportionAlong < rtLndSdLength) {
						if (above) {
							ptX = line.getStart().x + (line.getEnd().x - line.getStart().x) * proportionAlong / rtLndSdLength;
							ptY = line.getStart().y + (line.getEnd().y - line.getStart().y) * proportionAlong / rtLndSdLength;
							p2 = new PointF((float) ptX, (float) ptY);
						} else {
							// we're on the area side
							ptX = area.getStart().x + (area.getEnd().x - area.getStart().x) * proportionAlong / rtLndSdLength;
							ptY = area.getStart().y + (area.getEnd().y - area.getStart().y) * proportionAlong / rtLndSdLength;
							p2 = new PointF((float) ptX, (float) ptY);
						}
						p.lineTo(p2.x, p2.y);
						strokePdfPath.lineTo(p2.x, p2.y);
						above = !above;
						proportionAlong = proportionAlong + 3d;
					}
				} else if (markupType == 3) {
					// The strike-out lies 40% across from the chosen edge; in the example that is
					// y 26, or 6 after the shift.
					p.moveTo(.6f * topX + .4f * c[topRight].x - deltaX, .6f * topY + .4f * c[topRight].y - deltaY);
					int btmRight = (topLeft + 1) % c.length;
					p.lineTo(.6f * c[topLeft].x + .4f * c[btmRight].x - deltaX, .6f * c[topLeft].y + .4f * c[btmRight].y - deltaY);

					strokePdfPath.moveTo(.6f * topX + .4f * c[topRight].x - deltaX, .6f * topY + .4f * c[topRight].y - deltaY);
					int btmRight2 = (topLeft + 1) % c.length;
					strokePdfPath.lineTo(.6f * c[topLeft].x + .4f * c[btmRight2].x - deltaX, .6f * c[topLeft].y + .4f * c[btmRight2].y - deltaY);
				}
				strokePath.addPath(p);

			}
		}
	}

	@Override
	public ContentStream toContentStream() throws PDFException {
		// Reverses fromContentStream: the subtype picks the tag, and QuadPoints become
		// comma-separated numbers. Any other subtype returns null, and an empty QuadPoints array
		// adds no coords attribute.
		ContentStream ret = null;
		String prefix = null;

		if (PdfUtils.namesEqual(getSubtype(), "Highlight")) {
			prefix = "highlight";
			ret = new ContentStream(prefix);
		} else if (PdfUtils.namesEqual(getSubtype(), "Underline")) {
			prefix = "underline";
			ret = new ContentStream(prefix);
		} else if (PdfUtils.namesEqual(getSubtype(), "Squiggly")) {
			prefix = "squiggly";
			ret = new ContentStream(prefix);
		} else if (PdfUtils.namesEqual(getSubtype(), "StrikeOut") || PdfUtils.namesEqual(getSubtype(), "StrikeOutTextEdit")) {
			prefix = "strikeout";
			ret = new ContentStream(prefix);
		} else {
			return ret;
		}

		if (dict.get("QuadPoints") != null) {
			PdfArray coords = (PdfArray) dict.get("QuadPoints");
			if (coords.size() >= 1) {
				String sCoords = CoordinateUtils.numberFormat.format(PdfUtils.toDouble(coords.get(0)));
				for (int i = 1; i < coords.size(); i++) {
					sCoords += "," + CoordinateUtils.numberFormat.format(PdfUtils.toDouble(coords.get(i))); //$NON-NLS-1$
				}
				ret.setAttribute("coords", (Object) sCoords);
			}
		}
		return ret;
	}

	@Override
	public void writeGeometry(float totalHeight) {
		super.writeGeometry(totalHeight);

		// Each quad becomes eight numbers, x and flipped y per corner in stored order, undoing
		// readDictionary's flip. On a 792-unit page, y 30 is written as 762.
		PdfArray qd = new PdfArray();
		Vector quadList = getQuadList();
		for (int i = 0; i < quadList.size(); i++) {
			PointF[] c = (PointF[]) quadList.get(i);
			for (int j = 0; j < 4; j++) {
				qd.add(new PdfNumber(c[j].x));
				qd.add(new PdfNumber(totalHeight - c[j].y));
			}
		}

		dict.put("QuadPoints", qd);
	}

	@Override
	public void draw(Canvas canvas, boolean ProcessLinks) {
		// getDrawingPicture records a fresh picture on each call.
		if (isInvisible()) {
			return;
		}

		if (getDrawingPicture() != null)
			canvas.drawPicture(getDrawingPicture());

	}

	@Override
	public void writeAppearance(PdfCanvas canvas, PdfRenderer renderer) {
		// Highlights fill the outlines with a multiply composite; every other kind, NO_TYPE
		// included, strokes the line path.
		if (markupType == 0) {
			PDFPaint p = new PDFPaint();
			p.setFillColor(getColor());
			p.setStyle(PDFPaint.Style.FILL);
			p.setComposite(PDFPaint.Composite.MULTIPLY);
			canvas.drawPath(fillPdfPath.getBytes(), p);
		} else {
			PDFPaint p = new PDFPaint();
			p.setStrokeColor(getColor());
			p.setStyle(PDFPaint.Style.STROKE);
			canvas.drawPath(strokePdfPath.getBytes(), p);
		}
	}

	@Override
	public void readDictionary(PdfDictionary dict, RenderContext rc, PageContext pc, Destinations dests, float totalHeight) throws PDFException {
		// The subtype is applied without rewriting the dictionary and must come before
		// rebuildPaths at the end.
		PdfName st = (PdfName) dict.lookup("Subtype");
		setSubtypeInternal(st.getName(), false);

		Vector quadVector = new Vector<PointF[]>();

		PdfArray qd = (PdfArray) dict.get("QuadPoints");
		if (qd != null) {
			int i = 0;
			// Each group of eight numbers makes one quad, with y flipped against totalHeight.
			// Trailing values short of eight are ignored, so twelve numbers yield one quad.
			while (qd.size() >= i + 8) {
				PointF[] quad = new PointF[4];
				for (int j = 0; j < 4; j++) {
					quad[j] = new PointF(PdfUtils.toFloat(qd.get(i + j * 2)), totalHeight - PdfUtils.toFloat(qd.get(i + j * 2 + 1)));
				}
				quadVector.add(quad);

				i += 8;
			}
		}

		if (quadVector.size() > 0) {
			quadList = new Vector<PointF[]>(quadVector);

			PointF[] p = (PointF[]) quadVector.get(0);
			float minX = p[0].x, minY = p[0].y;
			float maxX = minX, maxY = minY;

			for (int i = 0; i < quadVector.size(); i++) {
				PointF[] q = (PointF[]) quadVector.get(i);
				for (int j = 0; j < 4; j++) {
					minX = Math.min(minX, q[j].x);
					minY = Math.min(minY, q[j].y);
					maxX = Math.max(maxX, q[j].x);
					maxY = Math.max(maxY, q[j].y);
				}
			}

			rectangle = new RectF(minX, minY, maxX + 1f, maxY + 1f);
		} else {
			quadList = new Vector<PointF[]>();
		}

		// The superclass reads the rest before rebuildPaths, so the paths use whatever rectangle
		// is in place afterwards.
		super.readDictionary(dict, rc, pc, dests, totalHeight);

		rebuildPaths();
	}

	/**
	 * Does nothing; the rectangle comes from the quads in the constructor and readDictionary.
	 */
	@Override
	public void setRectangleFromQuads() {
	}

	@Override
	public PopupAnnotation getPopup() {
		// Returns the popup already held; this method does not assign it.
		if (popup == null && hasPopup()) {
			PdfDictionary pDict = getPopupDictionary();
			if (pDict != null && pDict.getReference() != null) {
				pDict.getReference().toString();
			}
		}

		return popup;
	}

	@Override
	public String getSubtype() {
		return subtype;
	}

	@Override
	public Vector getQuadList() {
		// Returns the live vector, not a copy.
		return quadList;
	}

	@Override
	public void setQuadList(Vector<PointF[]> quadList) {
		// Paths are not rebuilt here; rebuildPaths must follow for new quads to show.
		this.quadList = quadList;
	}

	@Override
	public int getMarkupType() {
		return markupType;
	}

	@Override
	public String toString() {
		// Squiggly and NO_TYPE map to an empty string here, whereas getTypeLabel falls back to the
		// highlight label for them.
		if (markupType == 0) {
			return HIGHLIGHT_LABEL;
		} else if (markupType == 3) {
			return CROSSOUT_LABEL;
		} else if (markupType == 1) {
			return UNDERLINE_LABEL;
		} else {
			return "";
		}
	}

	@Override
	public String getTypeLabel() {
		String label = HIGHLIGHT_LABEL;
		if (markupType == 3) {
			label = CROSSOUT_LABEL;
		} else if (markupType == 1) {
			label = UNDERLINE_LABEL;
		}
		return label;
	}

	@Override
	public Picture getDrawingPicture() {
		// Records a new Picture into the inherited field, sized to the rectangle truncated to
		// whole units. When fillPath is null, the previous picture is returned unchanged.
		if (fillPath != null) {
			picture = new Picture();

			Canvas canvas = picture.beginRecording((int) getRectangle().width(), (int) getRectangle().height());

			Paint paint = new Paint();

			paint.setColor(getColor());

			if (markupType == 0) {
				// Alpha is forced opaque and blended with MULTIPLY, so the colour darkens what
				// lies beneath rather than covering it.
				paint.setAlpha(255);
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
				paint.setStyle(Paint.Style.FILL);
				canvas.drawPath(fillPath, paint);
			} else {
				if (strokePath != null) {
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(1f);
					canvas.drawPath(strokePath, paint);
				}
			}
			picture.endRecording();
		}
		return picture;
	}

	public void setIntent(String it) {

		// Nothing is stored without a dictionary or with an empty intent, so getIntent keeps its
		// previous value.
		if (dict == null || PdfUtils.isEmpty((Object) it))
			return;

		dict.put("IT", new PdfName(it));
		intent = it;
	}
	
	@Override
	public String getIntent() {
		return intent;
	}

}
