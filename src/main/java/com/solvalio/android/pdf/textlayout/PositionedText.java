/*
 * Holds a run of text laid out along a baseline in its own coordinate space, plus the matrix that
 * places it on a page, and answers geometric questions about it. Each call to updateCorners
 * recomputes four cached page-space corners, a baseline segment and an angle, and the search,
 * selection and ordering methods read these. The static search methods scan each line's text for a
 * quote-normalized match, cut a sub-segment for each hit and turn its corners into a TextPosition,
 * optionally with surrounding words. mergeLines joins consecutive lines that share an angle and
 * overlap vertically by mapping one run into the other's space. The inner TextRun keeps the text,
 * per-character offsets, widths and font metrics, and does the run-space work.
 */
package com.solvalio.android.pdf.textlayout;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.Shape;

import com.solvalio.android.effects.Geometry;
import com.solvalio.android.effects.LineSegment;
import com.solvalio.android.pdf.TextPosition;
import com.solvalio.android.pdf.TextPositionWithContext;
import com.solvalio.android.pdf.util.PdfUtils;

import java.util.Vector;

public class PositionedText implements Comparable<PositionedText> {
	/**
	 * Run in run space, changed in place by appendChar, appendRun, extendWidth, cleanupRun and
	 * mergeWith.
	 */
	private TextRun run;
	/**
	 * Maps run space to page space; getMatrix returns this same object, and subSegment copies it
	 * before translating.
	 */
	private Matrix matrix;

	/**
	 * Page-space baseline from the left to the right edge of run.bounds at y = 0; mergeLines and
	 * compareTo join and order texts by its start point.
	 */
	private LineSegment bounds;
	/**
	 * Cached page-space corners, set only by updateCorners; each field takes the fillCorners slot
	 * shown there.
	 */
	private PointF topLeft;
	private PointF topRight;
	private PointF bottomLeft;
	private PointF bottomRight;
	/**
	 * Radians, from atan2 of the mapped corners; 0 for an unrotated matrix.
	 */
	private float angle;
	
	/**
	 * Share of a text's height that a vertical intersection must cover for two texts to count as
	 * one line.
	 */
	private static final float MIN_OVERLAP_RATIO = 0.75f;
	
	/**
	 * Returns the bottomLeft field, which updateCorners fills from the run rectangle's left-top
	 * corner; getPath reads its y together with the three accessors below.
	 */
	public static PointF getTopLeft(PositionedText text) {
		return text.bottomLeft;
	}

	public static PointF getBottomRight(PositionedText text) {
		return text.bottomRight;
	}

	/**
	 * Returns the topLeft field, which is filled from the run rectangle's left-bottom corner.
	 */
	public static PointF getBottomLeft(PositionedText text) {
		return text.topLeft;
	}

	public static PointF getTopRight(PositionedText text) {
		return text.topRight;
	}
	
	/**
	 * Wraps a given run and matrix without copying either; subSegment uses it for the characters
	 * of one match.
	 */
	private PositionedText(TextRun run, Matrix matrix) {
		super();

		this.run	 = run;
		this.matrix  = matrix;

		updateCorners();
	}

	public PositionedText(String text, double stringWidth, double origWidth, Vector<Double> charWidths, float fAscent, float fDescent, float fontSize) {
		this(text,  stringWidth,  origWidth,  charWidths,  fAscent,  fDescent,  fontSize, false);
	}

	/**
	 * Starts with an identity matrix, so the corners stay in run space until setMatrix supplies
	 * the page placement.
	 */
	public PositionedText(String text, double stringWidth, double origWidth, Vector<Double> charWidths, float fAscent, float fDescent, float fontSize, boolean vertical) {
		super();

		this.run     = new TextRun(text, stringWidth, origWidth, charWidths, fAscent, fDescent, fontSize, vertical);
		this.matrix  = new Matrix();
		
		updateCorners();
	}
	
	/**
	 * fillCorners writes (left, top), (right, top), (left, bottom) and (right, bottom) of
	 * run.bounds, and after mapping each pair goes to the field on its line. Both the corners and
	 * the baseline are built from run.bounds, so a run change that does not rebuild bounds does
	 * not show up here.
	 */
	private void updateCorners() {
		float[] points = new float[8];
		TextRun.fillCorners(run, points);
		
		matrix.mapPoints(points);

		bottomLeft  = new PointF(points[0], points[1]);
		topRight    = new PointF(points[2], points[3]);
		topLeft     = new PointF(points[4], points[5]);
		bottomRight = new PointF(points[6], points[7]);
		
		// topLeft and bottomRight both come from the rectangle's bottom edge, so this is the page
		// direction of that edge: about pi/2 under a 90 degree rotation.
		angle = (float) Math.atan2(bottomRight.y - topLeft.y, bottomRight.x - topLeft.x);
		
		computeBounds();
	}
	
	/**
	 * The array holds exactly the two baseline ends that fillHorizontalCornersStatic writes, so
	 * mapPoints maps just those.
	 */
	private void computeBounds() {
		float[] points = new float[4];
		TextRun.fillHorizontalCornersStatic(run, points);
		
		matrix.mapPoints(points);

		PointF left  = new PointF(points[0], points[1]);
		PointF right = new PointF(points[2], points[3]);

		bounds = new LineSegment(left, right);
	}
	
	/**
	 * Tolerance of 0.01 radians that compareTo uses to tell horizontal text from rotated text.
	 */
	private boolean isNearZero(float x) {
		return Math.abs(x) < .01;
	}
	
	/**
	 * Angles within 0.05 radians, about 2.9 degrees, count as equal.
	 */
	public static boolean isSameAngle(PositionedText text1, PositionedText text2) {
		return Math.abs(text1.angle - text2.angle) < .05;
	}

	/**
	 * Accepts ASCII letters and digits only, so any other character, accented letters included,
	 * acts as a word boundary in whole-word search.
	 */
	private static boolean isAlphanumeric(char c) {
		if (('a' <= c && c <= 'z') || ('A' <= c && c <= 'Z')) {
			return true;
		}
		
		if ('0' <= c && c <= '9') {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Each curly quote becomes one straight quote, so the length is kept and indices found in the
	 * result are valid in the original text; null passes through.
	 */
	private static String normalizeQuotes (String str) {
		if (str != null) {
			str = str.replaceAll("[\u201c\u201d]", "\"");
			str = str.replaceAll("[\u2018\u2019]", "'");
		}
		return str;
	}
	
	/**
	 * Returns the first index at or after from, or -1 when nothing matches or either string is
	 * null; the case-insensitive search lowercases both sides. With wholeWord, a hit next to an
	 * ASCII letter or digit is rejected and the search recurses from the next index: for cat in
	 * concat cat, the hit at 3 follows n, so the retry from 4 finds 7, which has a space before it
	 * and the string end after it.
	 */
	private static int findMatchIndex(String match, String text, boolean caseSensitive, boolean wholeWord, int from) {
		text = normalizeQuotes(text);
		
		int	idx = -1;
		
		if (match != null && text != null) {
			if (!caseSensitive) {
				idx = text.toLowerCase().indexOf(match.toLowerCase(), from);
			} else {
				idx = text.indexOf(match, from);
			}
			
			if (idx >= 0 && wholeWord) {
				if (
						(idx > 0 && isAlphanumeric(text.charAt(idx - 1))) ||
						(match.length() + idx < text.length() && isAlphanumeric(text.charAt(match.length() + idx)))
				) {
					idx = findMatchIndex(match, text, caseSensitive, wholeWord, idx + 1);
				}
			}
		}
		
		return idx;
	}

	private PointF transformVector(Matrix mat, PointF pt) {
		float[] data = new float[] { pt.x, pt.y };
		mat.mapVectors(data);
		return new PointF(data[0], data[1]);
	}
	
	/**
	 * Visits tl, br, tr, bl, which in run space are the left-bottom, right-bottom, right-top and
	 * left-top corners, so the path walks the rectangle's edge in order. The shape is sized from
	 * the path's non-exact bounds.
	 */
	public static Shape createQuadShape(PointF bl, PointF tr, PointF tl, PointF br) {
		Path path2 = new Path();
		
		path2.moveTo(tl.x, tl.y);
		path2.lineTo(br.x, br.y);
		path2.lineTo(tr.x, tr.y);
		path2.lineTo(bl.x, bl.y);
		path2.close();
		
    	RectF bounds = new RectF();
		
		path2.computeBounds(bounds, false);
		
		return new PathShape(path2, bounds.width(), bounds.height());
	}
	
	/**
	 * Builds the same quad as createQuadShape from this text's cached corners, keeping the
	 * bottomLeft, topRight, topLeft, bottomRight slot order used across the class.
	 */
	private TextPositionWithContext toContextPosition(int m_PageIndex, String pre, String match, String post) {
		PointF[] corners = new PointF[] { bottomLeft, topRight, topLeft, bottomRight };
		
		Path path2 = new Path();
		
		path2.moveTo(topLeft.x, topLeft.y);
		path2.lineTo(bottomRight.x, bottomRight.y);
		path2.lineTo(topRight.x, topRight.y);
		path2.lineTo(bottomLeft.x, bottomLeft.y);
		path2.close();
		
    	RectF bounds = new RectF();
		
		path2.computeBounds(bounds, false);
		
		PathShape shape = new PathShape(path2, bounds.width(), bounds.height());
		
		return new TextPositionWithContext(m_PageIndex, pre, match, post, shape, corners, this.angle);
	}

	
	/**
	 * Collects every hit in every non-null line. Overlapping hits are included because each new
	 * search starts one past the last hit, so aa in aaa gives 0 and 1. The match string is cut
	 * from the line text and keeps its case. Null or empty input gives an empty vector.
	 */
	public static Vector<TextPositionWithContext> findWithContext(String match, Vector<PositionedText> lines, int m_PageIndex, boolean caseSensitive, boolean wholeWord) {
		Vector<TextPositionWithContext> contexts = new Vector<TextPositionWithContext>();
		
		if (lines != null && lines.size() > 0) {
			// Normalizing the needle mirrors the normalization findMatchIndex applies to each
			// line.
			match = normalizeQuotes(match);
			
			for (int i = 0; i < lines.size(); i++) {
				PositionedText line = lines.get(i);
				
				if (line != null) {
					String text = line.getText();
					
					for (int idx = findMatchIndex(match, text, caseSensitive, wholeWord, 0); idx >= 0; idx = findMatchIndex(match, text, caseSensitive, wholeWord, idx + 1)) {
						int end = idx + match.length();
						
						// The before-context is prefixed with the page, as in (P3) for page index
						// 3.
						String pre 		= "(P" + m_PageIndex + ") " + contextBefore(text, idx);
						String post 	= contextAfter(text, end);
						String match2	= text.substring(idx, end);
						
						// subSegment indexes charOffsets with text indices, so the line's text and
						// offsets must line up up to end.
						PositionedText subsegment = line.subSegment(idx, end);
						TextPositionWithContext cxt = subsegment.toContextPosition(m_PageIndex, pre, match2, post);
						
						contexts.add(cxt);
					}
				}
			}
		}
		
		return contexts;
	}

	/**
	 * Runs the same scan as findWithContext, without context strings or page index.
	 */
	public static Vector<TextPosition> findPositions(String match, Vector<PositionedText> lines, boolean caseSensitive, boolean wholeWord) {
		Vector<TextPosition> positions = new Vector<TextPosition>();
		
		if (lines != null && lines.size() > 0) {
			for (int i = 0; i < lines.size(); i++) {
				match = normalizeQuotes(match);
				
				PositionedText line = lines.get(i);
				
				if (line != null) {
					String text = line.getText();

					for (int idx = findMatchIndex(match, text, caseSensitive, wholeWord, 0); idx >= 0; idx = findMatchIndex(match, text, caseSensitive, wholeWord, idx + 1)) {
						int end = idx + match.length();
						
						PositionedText subsegment = line.subSegment(idx, end);
						
						TextPosition pos = subsegment.toWholePosition();
						
						positions.add(pos);
					}
				}
			}
		}
		
		return positions;
	}
	
	/**
	 * Describes the whole text with its own string, the quad shape and the cached corners and
	 * angle; toTextPosition does the same and adds a page index.
	 */
	public TextPosition toWholePosition() {
		PointF[] corners = new PointF[] { bottomLeft, topRight, topLeft, bottomRight };
		
		Path path2 = new Path();
		
		path2.moveTo(topLeft.x, topLeft.y);
		path2.lineTo(bottomRight.x, bottomRight.y);
		path2.lineTo(topRight.x, topRight.y);
		path2.lineTo(bottomLeft.x, bottomLeft.y);
		path2.close();
		
    	RectF bounds = new RectF();
		
		path2.computeBounds(bounds, false);
		
		PathShape shape = new PathShape(path2, bounds.width(), bounds.height());
		
		return new TextPosition(getText(), shape, corners, this.angle);
	}

	/**
	 * Returns the line objects themselves, in input order, that contain at least one hit.
	 */
	public static Vector<PositionedText> filterContaining(String match, Vector<PositionedText> lines, boolean caseSensitive, boolean wholeWord) {
		Vector<PositionedText> matched = new Vector<PositionedText>();
		
		if (lines != null && lines.size() > 0) {
			
			match = normalizeQuotes(match); 
			
			for (int i = 0; i < lines.size(); i++) {
				PositionedText line = lines.get(i);
				
				if (line != null && findMatchIndex(match, line.getText(), caseSensitive, wholeWord, 0) > -1) {
					matched.add(line);
				}
			}
		} 
		
		return matched;
	}

	 
	/**
	 * Takes up to 30 characters from idx and cuts them back to the last space so the final word is
	 * not split. Example: idx 5 in a 100-character string takes text[5, 35) and, with the last
	 * space at 27, returns 27 characters. When fewer than 30 remain, the rest comes back
	 * untrimmed. When the window's only space is its first character, the result is empty.
	 */
	private static String contextAfter(String text, int idx) {
		int end = idx + 30;
		
		if (end >= text.length()) {
			return text.substring(idx, text.length());
		}
		
		String sub = text.substring(idx, end);
		
		int lastIndexOf = sub.lastIndexOf(" ");
		if (lastIndexOf >= 0) {
			return sub.substring(0, lastIndexOf);
		}
		return sub;
	}

	/**
	 * Takes up to 10 characters before idx and drops everything through the first space, so no
	 * partial word shows. Example: idx 25 takes text[15, 25) and, with a space at 4, returns its
	 * last 5 characters. For idx 10 or less the whole prefix is returned.
	 */
	private static String contextBefore(String text, int idx) {
		int begin = idx - 10;
		
		if (begin <= 0) {
			return text.substring(0, idx);
		}
		
		String sub = text.substring(begin, idx);
		
		int indexOf = sub.indexOf(" ");
		if (indexOf >= 0) {
			return sub.substring(indexOf + 1); 
		} else {
			return sub;
		}
	} 
	
	
	/**
	 * If the matrix cannot be inverted, Matrix.invert leaves imat as the identity.
	 */
	private Matrix invertMatrix() {
		Matrix imat = new Matrix();
		
		matrix.invert(imat);
		
		return imat;
	}

	/**
	 * Compares each line only with the current line, so only neighbours in the list can merge, and
	 * input order decides the result. Each line is cleaned of duplicate characters in place, and
	 * merged lines are folded into the current line object, so the input objects are changed and
	 * reused in the output.
	 */
	public static Vector<PositionedText> mergeLines(Vector<PositionedText> lines, boolean bDisallowNegativeSpace) {
		Vector<PositionedText> newLines = new Vector<PositionedText>();
		
		if (lines != null && lines.size() > 0) {
			PositionedText line = lines.get(0);
			
			newLines.add(line);
			
			line.cleanupRun();
			
			for (int i = 1; i < lines.size(); i++) {
				PositionedText toMerge = lines.get(i);
				
				toMerge.cleanupRun();
				
				if (isSameAngle(line, toMerge)) {
					// A duplicate means PdfUtils.sameText holds and the baseline starts lie within
					// 0.15 font sizes of each other, 1.5 units at font size 10.
					LineSegment lseg1 = toMerge.getBounds();
					LineSegment lseg2 = line.getBounds();

					// a duplicate of the previous line is not added, but becomes the new current line
					if (PdfUtils.sameText(toMerge.getText(), line.getText()) && Geometry.distance(lseg1.getStart(), lseg2.getStart()) <= .15 * line.getFontSize()){
					    line = toMerge;
					    continue;					    
					}

					if (overlapsVertically(toMerge, line)) {
						// Page-space gap from the current line's baseline end to the next start;
						// negative when they overlap.
						float ccoor = lseg1.getStart().x - lseg2.getEnd().x;
						
						// Unless negative space is disallowed, an overlap counts like a gap of the
						// same size, so runs overlapping backwards can still merge.
						if (!bDisallowNegativeSpace) {
							ccoor = Math.abs(ccoor);
						} 
						
						// Font size 10 allows a gap of up to 18 units; mergeWith converts the
						// page-space gap itself.
						if (ccoor <= 1.8 * line.getFontSize()) {
							line.mergeWith(toMerge, ccoor);
							continue;
						}
					} 
				} 
				
				// A text that is neither merged nor dropped starts a new output line.
				line = toMerge;
				newLines.add(line);
			}
		}
		
		return newLines;
	}

	/**
	 * Only the y values of the left corners are compared. The shared y interval must cover at
	 * least MIN_OVERLAP_RATIO of either height: heights 10 and 20 with 8 in common give max(0.8,
	 * 0.4) = 0.8, which passes. Heights are signed, bottomLeft.y minus topLeft.y.
	 */
	private static boolean overlapsVertically(PositionedText toMerge, PositionedText line) {
		float high1 = Math.min(toMerge.topLeft.y, toMerge.bottomLeft.y);
		float low1  = Math.max(toMerge.topLeft.y, toMerge.bottomLeft.y);

		float high2 = Math.min(line.topLeft.y, line.bottomLeft.y);
		float low2  = Math.max(line.topLeft.y, line.bottomLeft.y);
		
		float rHigh = Math.max(high1, high2);
		float rLow 	= Math.min(low1,  low2);
		
		float rHeight = rLow - rHigh;
		
		if (rHigh < rLow) {
			float h1 = toMerge.bottomLeft.y - toMerge.topLeft.y;
			float h2 = line.bottomLeft.y - line.topLeft.y;

			float overlapRatio = Math.max(rHeight / h1, rHeight / h2);
			
			if (overlapRatio >= MIN_OVERLAP_RATIO) {
				return true;
			}
		}
		
		return false;
	}

	private void cleanupRun() {
		TextRun.cleanup(run);
	}

	/**
	 * Maps a page point into run space and lets indexAtPoint pick the character, including its -1
	 * and length() results.
	 */
	public int indexAt(PointF pt) {
		float[] points = new float[] { pt.x, pt.y };

		Matrix imat = invertMatrix();
		imat.mapPoints(points);

		return run.indexAtPoint(new PointF(points[0], points[1]));
	}

	/**
	 * Returns the cached corner objects themselves.
	 */
	public PointF[] getCorners2() {
		return new PointF[] { bottomLeft, topRight, topLeft, bottomRight };
	}

	/**
	 * Like updateCorners, but uses the extent rectangle spanning totalWidth and caches nothing.
	 */
	private PointF[] getCorners() {
		float[] points = new float[8];
		TextRun.fillExtentCorners(run, points);
		
		matrix.mapPoints(points);

		PointF bottomLeft  = new PointF(points[0], points[1]);
		PointF topRight    = new PointF(points[2], points[3]);
		PointF topLeft     = new PointF(points[4], points[5]);
		PointF bottomRight = new PointF(points[6], points[7]);

		return new PointF[] { bottomLeft, topRight, topLeft, bottomRight };
	}

	 

	 
	
	/**
	 * The cached corners and baseline are not recomputed here; setMatrix does that.
	 */
	public void appendChar(char ch, float charWidth) {
		run.appendChar(ch, charWidth);
	}

	public int clampIndex(int i) {
		return run.clampIndex(i);
	}

	/**
	 * Only run.width changes; run.bounds, which the corners come from, stays as it is.
	 */
	public void extendWidth(float dw) {
		run.width += dw;
	}
	
	/**
	 * Stores the matrix without copying it, then rebuilds corners, angle and baseline.
	 */
	public void setMatrix(Matrix mat) {
		matrix = mat;
		updateCorners();
	}

	/**
	 * Appends in this run's own units without applying either matrix, and does not refresh the
	 * corners.
	 */
	public void appendRun(PositionedText run2) {
		run.append2(run2.run);
	}

	@Override
	public String toString() {
		return run.toString();
	}

	/**
	 * The page gap is turned into run units by the inverse matrix. inverse(this) followed by
	 * run2's matrix maps run2's run space into this one, so transform restates run2's metrics here
	 * before appendWithGap joins them. Example: run2 sitting 54 units right of this origin with
	 * offsets 0, 6, 12 gets offsets 54, 60, 66.
	 */
	public void mergeWith(PositionedText run2, float gap) {
		Matrix imat = new Matrix();
		matrix.invert(imat);
		
		float[] data = new float[] { gap, 0 };
		imat.mapVectors(data);
		gap = data[0];
		
		Matrix newMat = new Matrix(imat);
		newMat.preConcat(run2.matrix);
		
		TextRun   run3 = run2.run.transform(newMat);
		
		TextRun.mergeWithGap(run, gap, run3);
		
		updateCorners();
	}

	
	/**
	 * Run space has the baseline at y = 0. width is the advance used for bounds and hit-testing,
	 * and totalWidth is the extent used by getRunCorners and getAscentRect. As an inner class,
	 * TextRun lets getPath read the enclosing text's corners.
	 */
	public class TextRun {
		public String   	 text;
		public double   	 width;
		public double   	 totalWidth;
		public float    	 ascent;
		public float    	 descent;
		public float    	 fontSize;
		/**
		 * One start offset per character, indexed like text; most methods rely on the two having
		 * the same length.
		 */
		public Vector<Double> charOffsets;
		/**
		 * Rebuilt by appendChar, append2 and appendWithGap, and read by updateCorners.
		 */
		public RectF 			 bounds;
    	public  boolean  vertical;
    	


		public TextRun(String str, double stringWidth, double origWidth, Vector<Double> chrWidths, float fAscent, float fDescent, float fontSize, boolean vertical) {
			super();
			
			this.text			= str;
			this.width			= stringWidth;
			this.totalWidth 	= origWidth;
			this.ascent 		= fAscent;
			this.descent 		= fDescent;
			this.fontSize 		= fontSize;
			// Copied so that later appends leave the caller's vector untouched.
			this.charOffsets	= new Vector<Double>(chrWidths);
			this.bounds			= getDescentRect();
			this.vertical 		= vertical;
		}

		/**
		 * RectF takes left, top, right and bottom, so rect_cx and rect_cy are edges, not sizes;
		 * horizontal text spans start to end in x and -descent to |ascent| in y.
		 */
		private RectF buildRect(float start, float end) {
	    	RectF rect;
	    	
	    	if (vertical) {
	        	float rect_x    = -(descent + ascent) / 2.0f;
	        	float rect_y    = -start;
	        	float rect_cx   = Math.abs(ascent);
	        	float rect_cy   = end;
	        	
	    		rect = new RectF(rect_x, rect_y, rect_cx, rect_cy);
	    	} else {
	        	float rect_x    = start;
	        	float rect_y    = -descent;
	        	float rect_cx   = end;
	        	float rect_cy   = Math.abs(ascent);
	        	
	    		rect = new RectF(rect_x, rect_y, rect_cx, rect_cy);
	    	}
	    	
	    	return rect;
		}

		/**
		 * Covers characters i2 up to end, exclusive; when end is past the last offset, the box
		 * closes at width.
		 */
		private float[] getRangeCorners(int i2, int end) {
			float start2 = charOffsets.get(i2).floatValue();

			float end2 = end >= charOffsets.size() ? (float) width : charOffsets.get(end).floatValue();
			
			RectF rect = buildRect(start2, end2);
			
			return new float[] { rect.left, rect.top, rect.right, rect.top, rect.left, rect.bottom, rect.right, rect.bottom };
		}
		
		/**
		 * When end is past the last offset, the box closes at totalWidth instead.
		 */
		private float[] getRunCorners(int start, int end) {
			float start2 = charOffsets.get(start).floatValue();
			
			float end2 = end >= charOffsets.size() ? (float) totalWidth : charOffsets.get(end).floatValue();
	    	
			RectF rect = buildRect(start2, end2);
			
			return new float[] { rect.left, rect.top, rect.right, rect.top, rect.left, rect.bottom, rect.right, rect.bottom };
		}
		
		private void fillCornersFromRect(float[] points) {
			float rect_bottom   = bounds.bottom;
			float rect_right    = bounds.right;
			float rect_top      = bounds.top;
			float rect_left     = bounds.left;
			
			points[0] = rect_left;
			points[1] = rect_top;
			points[2] = rect_right;
			points[3] = rect_top;
			points[4] = rect_left;
			points[5] = rect_bottom;
			points[6] = rect_right;
			points[7] = rect_bottom;
		}
		
		private void fillExtentCornersFromRect(float[] points) {
			RectF rect = getAscentRect();
			
			float rect_bottom   = rect.bottom;
			float rect_right    = rect.right;
			float rect_top      = rect.top;
			float rect_left     = rect.left;
			
			points[0] = rect_left;
			points[1] = rect_top;
			points[2] = rect_right;
			points[3] = rect_top;
			points[4] = rect_left;
			points[5] = rect_bottom;
			points[6] = rect_right;
			points[7] = rect_bottom;
		}
		
		private void fillHorizontalCorners(float[] points) {
			float x1 = bounds.left;
			float x2 = bounds.right;
			
			float y1 = 0.f;
			
			points[0] = x1;
			points[1] = y1;
			
			points[2] = x2;
			points[3] = y1;
			
			// only the two baseline end points are filled in
		}
		
		public int length() {
			return charOffsets.size();
		}

		/**
		 * Hit band for selection: horizontal text keeps y from the baseline to half the ascent,
		 * and vertical text keeps a band around its centre line.
		 */
		private RectF getBoundsRect() {
			RectF rect = new RectF(this.bounds);
			
			if (vertical) {
				float func = (this.ascent + this.descent) / 2;
				
				rect.left  = -func;
				rect.right = func;
			} else {
				rect.top    = 0;
				rect.bottom = (float) (0.5 * Math.abs(this.ascent));
			}
					
			return rect;
		}
		
		/**
		 * intersect turns boundsRect into the overlap that the range helpers read; no overlap
		 * gives {0, 0}, which callers treat as empty.
		 */
		private int[] rangeInRect(RectF rect) {
			RectF boundsRect = getBoundsRect();
			
			if (boundsRect.intersect(rect)) {
				if (vertical) {
					return rangeForVertical(boundsRect);
				} else {
					return rangeForHorizontal(boundsRect);
				}
			}
			
			return new int[2];
		}

		/**
		 * A character counts once the selection covers over a third of it from either side.
		 * Example: a character at 10 with width 6 is skipped at the start only when bounds.left is
		 * past 14, and counted at the end once bounds.right passes 12. The last character extends
		 * to width.
		 */
		private int[] rangeForHorizontal(RectF bounds) {
			int length = charOffsets.size();
			int min = 0;
			int max = 0;
			
			for (int i = 0; i < length; i++) {
				float left = charOffsets.get(i).floatValue();
				float g2 = i == length - 1 ? (float) width : charOffsets.get(i + 1).floatValue();
				g2 -= left;
				
				if (bounds.left > left + 2 * g2 / 3) {
					min = i + 1;
				}
				
				if (bounds.right > left + g2 / 3) {
					max = i + 1;
				}
			}
			
			return new int[] { min, max };
		}

		/**
		 * Applies the same rule down the vertical axis, where positions are the negated offsets.
		 */
		private int[] rangeForVertical(RectF bounds2) {
			int length = charOffsets.size();
			int min = 0;
			int max = 0;
			
			for (int i = 0; i < length; i++) {
				float top = charOffsets.get(i).floatValue();
				float g2 = i == length - 1 ? (float) width : charOffsets.get(i + 1).floatValue();
				g2 -= top;
				
				if (bounds2.top > -top - g2 / 3) {
					min = i + 1;
				}
				
				if (bounds2.bottom > -top) {
					max = i + 1;
				}
			}
			
			return new int[] { min, max };
		}

		private RectF getAscentRect() {
			RectF rect;
			
			if (vertical) { 
	         	float rect_x    = -(descent + ascent) / 2.0f;
	        	float rect_y    = (float) -totalWidth;
	        	float rect_cx   = Math.abs(ascent);
	        	float rect_cy   = (float) totalWidth;

	        	rect = new RectF(rect_x, rect_y, rect_cx, rect_cy);
			} else {
        		float rect_x = 0;
        		float rect_y = -descent; 
        		float rect_cx = (float) totalWidth; 
        		float rect_cy = Math.abs(ascent); 
        		
        		rect = new RectF(rect_x, rect_y, rect_cx, rect_cy);
			}
			
			return rect;
		}

		private RectF getDescentRect() {
			RectF rect;
			
			if (vertical) { 
	         	float rect_x 	= -(descent + ascent) / 2.0f;
	        	float rect_y 	= (float) -width;
	        	float rect_cx   = Math.abs(ascent);
	        	float rect_cy   = (float) width;

	        	rect = new RectF(rect_x, rect_y, rect_cx, rect_cy);
			} else {
        		float rect_x  = 0;
        		float rect_y  = -descent;
        		float rect_cx = (float) width;
        		float rect_cy = Math.abs(ascent);
        		
        		rect = new RectF(rect_x, rect_y, rect_cx, rect_cy);
			}
			
			return rect;
		}

		/**
		 * Clamps the index: a negative one gives 0, and one past the end gives bounds.right.
		 */
		public float getCharX(int i) {
			if (i < 0) {
				return 0;
			}
			
			if (i >= charOffsets.size()) {
				return bounds.right;
			}
			
			return charOffsets.get(i).floatValue();
		}
		
		/**
		 * A y above bounds.bottom gives length(), and a y below bounds.top gives -1. Otherwise the
		 * result is the last character whose offset is at or before x: with offsets 0, 5, 11 and x
		 * 7 it is 1, and an x before 0 gives -1. Past the last offset, an x beyond bounds.right
		 * gives length(); otherwise the last index.
		 */
		public int indexAtPoint(PointF pt) {
			if (pt.y > bounds.bottom) {
				return length();
			} 

			if (pt.y < bounds.top) {
				return -1;
			}
			
			int index = -1;
			
			for (Double d1: charOffsets) {
				if (pt.x >= d1.floatValue()) {
					index++;
				} else {
					return index; 
				}
			}
			
			if (pt.x > bounds.right) {
				return length();
			}
			
			return length() - 1;
		}

		/**
		 * Offsets are rebased to start at 0. The width runs to the next offset after the range if
		 * there is one, else to width. Example: offsets 0, 5, 11, 18 and width 24 give offsets 0,
		 * 6 and width 13 for subRun(1, 3), and offsets 0, 7 and width 13 for subRun(2, 4).
		 */
		public TextRun subRun(int start, int end) {
			Vector<Double> newOffsets = new Vector<Double>();
			float start_off = charOffsets.get(start).floatValue();
			
			newOffsets.add(0.0);
			
			for (int i = start + 1; i < end; i++) {
				float off = charOffsets.get(i).floatValue();
				
				newOffsets.add((double) (off - start_off));
			}
			
			double totalWidth2 = (float) (width - start_off);
			
			if (charOffsets.size() >= end + 1) {
				float off = charOffsets.get(end).floatValue();
				
				totalWidth2 = off - start_off;
			}
			
			return new TextRun(text.substring(start, end), totalWidth2, totalWidth2, newOffsets, ascent, descent, fontSize, vertical);
		}

		/**
		 * Widths, ascent, descent and font size are mapped as vectors, which ignores translation.
		 * Offsets are mapped as points, so they become positions in the target space. Only one
		 * component of each vector is kept, which assumes m1 has no rotation; mergeLines merges
		 * only texts of equal angle.
		 */
		public TextRun transform(Matrix m1) {
			float[] vals = new float[10];
			
			vals[0] = (float) width;
			vals[1] = 0;
			vals[2] = 0;
			vals[3] = ascent;
			vals[4] = 0;
			vals[5] = descent;
			vals[6] = fontSize;
			vals[7] = 0;
			vals[8] = (float) totalWidth;
			vals[9] = 0;
			
			m1.mapVectors(vals);
			
			Vector<Double> charOffsets2 = new Vector<Double>();
			
			for (Double d: charOffsets) {
				float[] points = new float[] { d.floatValue(), 0 };
				
				m1.mapPoints(points);
				
				charOffsets2.add((double)points[0]);
			}
			
			return new TextRun(text, vals[0], vals[8], charOffsets2, vals[3], vals[5], vals[6], vertical);
		}

		/**
		 * The new character starts at the old width, which keeps offsets ascending; totalWidth is
		 * reset to width.
		 */
		public void appendChar(char c, float charWidth) {
			charOffsets.add((double)width);
			width += charWidth;
			totalWidth = width;
			
			bounds = getDescentRect();
			
			text += c;
		}
		
		/**
		 * run2's offsets are shifted by this width so they follow the last character; both runs
		 * must use the same units.
		 */
		public void append2(TextRun run2) {
			for (int i = 0; i < run2.charOffsets.size(); i++) {
				float offset = run2.charOffsets.get(i).floatValue();
				
				charOffsets.add(offset + width);
			}

			totalWidth = run2.totalWidth + width;
			width += run2.width;
	    	
			bounds = getDescentRect();
			
			text += run2.text;
		}

		/**
		 * Clamps to the range 0 to length(), and length() itself is allowed as an end position.
		 */
		public int clampIndex(int i) {
			if (i < 0) {
				return 0;
			}
			
			if (i >= charOffsets.size()) {
				return charOffsets.size();
			} 
			
			return i;
		}

		public static float[] getSpanCorners(TextRun run, int from, int to) {
			return run.getRunCorners(from, to);
		}

		public static void fillHorizontalCornersStatic(TextRun run, float[] points) {
			run.fillHorizontalCorners(points);
		}
		

		public Path getPath(int start, int end) {
			if (start < 0 ) {
				start = 0;
			}
			
			if (end > length()) {
				end = length();
			}
			
			Path path = new Path();
			
			if (end > start) {
				path.moveTo(charOffsets.get(start).floatValue(),  PositionedText.getBottomLeft(PositionedText.this).y);
				path.lineTo(charOffsets.get(end).floatValue(), PositionedText.getBottomRight(PositionedText.this).y);
				path.lineTo(charOffsets.get(end).floatValue(), PositionedText.getTopRight(PositionedText.this).y);
				path.lineTo(charOffsets.get(start).floatValue(), PositionedText.getTopLeft(PositionedText.this).y);
				path.close();
			}
			
			return path;
		}

		/**
		 * Clamps both ends; an empty or reversed range gives an empty string, and a full range
		 * gives text itself.
		 */
		public String substring2(int start, int end) {
			if (start < 0) {
				start = 0;
			}
			
			if (end > text.length()) {
				end = text.length();
			}
			
			if (start >= end) {
				return "";
			}
			
			if (end - start >= text.length()) {
				return text;
			}
			
			return text.substring(start, end);
		}

		public static float[] getCharCorners(TextRun run, int start, int end) {
			return run.getRangeCorners(start, end);
		}

		public static void fillCorners(TextRun run, float[] points2) {
			run.fillCornersFromRect(points2);
		}

		public static int[] getRangeInRect(TextRun run, RectF rect) {
			return run.rangeInRect(rect);
		}

		public static void fillExtentCorners(TextRun run, float[] points) {
			run.fillExtentCornersFromRect(points);
		}

		public static void cleanup(TextRun run) {
			run.removeDuplicateChars();
		}

		public boolean isEmpty() {
			return text.length() == 0;
		}
		
		public static void mergeWithGap(TextRun run2, float interim, TextRun run3) {
			run2.appendWithGap(interim, run3);
		}

		/**
		 * run3's offsets are added unshifted because transform has already placed them. A gap over
		 * 0.3 font sizes inserts a space at the old width, so text and offsets keep the same
		 * length: at font size 10 a gap of 4 inserts one and a gap of 2 does not.
		 */
		private void appendWithGap(float gap, TextRun run3) {
			float descent2 = Math.max(Math.abs(descent), Math.abs(run3.descent));
			float ascent2  = Math.max(Math.abs(ascent), Math.abs(run3.ascent));
			
			bounds = new RectF(0, -descent2, (float) (width + run3.width), ascent2);
			
			if (gap > fontSize * .3) {
				text += " ";
				charOffsets.add(new Double(width));
			}
			
			width += gap;
			
			for (Double off: run3.charOffsets) {
				charOffsets.add(off);
			}
			
			totalWidth = run3.totalWidth + width;
			width += run3.width;
			
			text += run3.text;
		}

		/**
		 * Removes a character equal to its predecessor when their offsets are at most 0.15 font
		 * sizes apart: at font size 10, ll at 20 and 20.4 becomes l. Stepping i back after a
		 * removal rechecks the same slot, so three or more repeats collapse to one.
		 */
		private void removeDuplicateChars() {
			int i = 1;
			
			while (i < text.length()) {
				char charAt		 = text.charAt(i);
				char charBefore	 = text.charAt(i - 1);
				
				if (charAt == charBefore && i < charOffsets.size()) {
					Double n1 = new Double(charOffsets.get(i).floatValue() - charOffsets.get(i - 1).floatValue());
					
					Double t1 = new Double(.15 * fontSize);
					
					if (n1.compareTo(t1) <= 0) {
						charOffsets.remove(i);
						
						text = text.substring(0, i) + text.substring(i + 1, text.length());	// remove char at index i
						
						i--;
					}
				}
			
				i++;
			}
		}

		@Override
		public String toString() {
			return "m_Text=" + text + " ,m_StringWidth=" + width + " ,m_OrigRect=" + bounds;
		}

	}

	/**
	 * Only the text is lowercased, so needle must be lowercase to match. Corners come from the
	 * matched range, the shape is null, and overlapping hits are reported.
	 */
	public Vector<TextPosition> findPositionsAt(String needle, int pageIndex) {
		Vector<TextPosition> retVal = new Vector<TextPosition>();
		
		String text = getText();

		int idx = text.toLowerCase().indexOf(needle);
		
		while (idx > -1) {
			String match = text.substring(idx, idx + needle.length());
			
			float[] points = TextRun.getCharCorners(run, idx, idx + needle.length());
			matrix.mapPoints(points);
			PointF[] corners = new PointF[] { new PointF(points[0], points[1]), new PointF(points[2], points[3]), new PointF(points[4], points[5]), new PointF(points[6], points[7]) };
			
			retVal.add(new TextPosition(match, null, corners, angle, pageIndex));
			
			idx = text.toLowerCase().indexOf(needle, idx + 1);
		}
		
		return retVal;
	}

	/**
	 * Adds up to 10 characters of context before and 30 after each hit; unlike findWithContext,
	 * there is no page prefix.
	 */
	public Vector<TextPositionWithContext> findContext(String needle, int m_PageIndex) {
		Vector<TextPositionWithContext> retVal = new Vector<TextPositionWithContext>();
		
		String text = getText();

		int idx = text.toLowerCase().indexOf(needle);
		
		while (idx > -1) {
			String match = text.substring(idx, idx + needle.length());
			
			float[] points = TextRun.getCharCorners(run, idx, idx + needle.length());
			matrix.mapPoints(points);
			PointF[] corners = new PointF[] { new PointF(points[0], points[1]), new PointF(points[2], points[3]), new PointF(points[4], points[5]), new PointF(points[6], points[7]) };
			
			
			String pre = contextBefore(text, idx);
			String post = contextAfter(text, idx + needle.length());
			
			retVal.add(new TextPositionWithContext(m_PageIndex, pre, match, post, null, corners, this.angle));
			
			idx = text.indexOf(needle, idx + 1);
		}
		
		
		return retVal;

	}

	public Path pathBetween(int start, int end) {
		return run.getPath(start, end);
	}

	public float distanceToChar(int i) {
		float[] points = new float[] {run.getCharX(i)};
		
		matrix.mapPoints(points);
		
		return Geometry.distance(0, 0, points[0], points[1]);
	}

	public TextPosition toTextPosition(int m_PageIndex) {
		PointF[] corners = new PointF[] { bottomLeft, topRight, topLeft, bottomRight };
		
		Path path2 = new Path();
		
		path2.moveTo(topLeft.x, topLeft.y);
		path2.lineTo(bottomRight.x, bottomRight.y);
		path2.lineTo(topRight.x, topRight.y);
		path2.lineTo(bottomLeft.x, bottomLeft.y);
		path2.close();
		
    	RectF bounds = new RectF();
		
		path2.computeBounds(bounds, false);
		
		PathShape shape = new PathShape(path2, bounds.width(), bounds.height());
		
		return new TextPosition(getText(), shape, corners, this.angle, m_PageIndex);
	}

	public int length() {
		return run.length();
	}

	public String textBetween(int start, int end) {
		return run.substring2(start, end);
	}

	public boolean isEmpty() {
		return run.isEmpty();
	}

	/**
	 * mapRect gives the axis-aligned box around the selection in run space; null means no
	 * character was covered.
	 */
	public TextPosition textInRect(RectF selRect) {
		RectF rect = new RectF(selRect);
		
		Matrix imat = new Matrix();
		matrix.invert(imat);
		imat.mapRect(rect);
		
		int[] range = TextRun.getRangeInRect(run, rect);
		
		if (range[0] >= range[1]) {
			return null;
		}
		
		String text = getText();
		
		text = text.substring(range[0], range[1]);
		
		float[] points = TextRun.getCharCorners(run, range[0], range[1]);
		
		matrix.mapPoints(points);
		
		PointF[] corners = new PointF[] { new PointF(points[0], points[1]), new PointF(points[2], points[3]), new PointF(points[4], points[5]), new PointF(points[6], points[7]) };
		
		return new TextPosition(text, null, corners, this.angle);
	}

	/**
	 * Pre-translating by the start character's x places the new run's zero offset on that
	 * character in page space.
	 */
	public PositionedText subSegment(int start, int end) {
		TextRun   subrun = run.subRun(start, end);
		Matrix	  subMat = new Matrix(getMatrix());
		
		subMat.preTranslate(run.getCharX(start), 0);
		
		return new PositionedText(subrun, subMat);
	}

	public Matrix getMatrix() {
		return matrix;
	}

	/**
	 * In run units, not page units.
	 */
	public float getAdvance() {
		return (float) run.width;
	}

	public float getAngle() {
		return angle;
	}

	/**
	 * Clamps the range and returns null when it is empty; the end closes at width.
	 */
	public PointF[] getGlyphCorners(int start, int end) {
		if (start < 0) {
			start = 0;
		}
		
		if (end > length()) {
			end = length();
		}
		
		if (start >= end) {
			return null;
		}
		
		float[] points = TextRun.getCharCorners(run, start, end);
		matrix.mapPoints(points);
		return new PointF[] { new PointF(points[0], points[1]), new PointF(points[2], points[3]), new PointF(points[4], points[5]), new PointF(points[6], points[7]) };
	}

	/**
	 * Same as getGlyphCorners, except that a range reaching the end closes at totalWidth.
	 */
	public PointF[] getRangeCorners(int start, int end) {
		if (start < 0) {
			start = 0;
		}
		
		if (end > length()) {
			end = length();
		}
		
		if (start >= end) {
			return null;
		}
		
		float[] points = TextRun.getSpanCorners(run, start, end);
		matrix.mapPoints(points);
		return new PointF[] { new PointF(points[0], points[1]), new PointF(points[2], points[3]), new PointF(points[4], points[5]), new PointF(points[6], points[7]) };
	}

	public String getText() {
		return run.text;
	}

	public Path toPath() {
		Path path3 = new Path();

		path3.moveTo(this.topLeft.x, this.topLeft.y);
		path3.lineTo(this.bottomRight.x, this.bottomRight.y);
		path3.lineTo(this.topRight.x, this.topRight.y);
		path3.lineTo(this.bottomLeft.x, this.bottomLeft.y);
		path3.close();
		
		return path3;
	}

	/**
	 * The distance from the origin to (fontSize, 0) after mapping, so any scale is included: font
	 * size 12 under scale 2 gives 24.
	 */
	public float getFontSize() {
		float[] data = new float[]  {0, 0, run.fontSize, 0}; 
				
		this.matrix.mapPoints(data, data);
		
		float txt1x = data[0];
		float txt1y = data[1];
		float txt2x = data[2];
		float txt2y = data[3];
		
		return Geometry.distance(txt1x, txt1y, txt2x, txt2y);
	}

	public LineSegment getBounds() {
		return bounds;
	}

    /**
     * Corner slots 2, 3, 1 and 0 are the extent rectangle's left-bottom, right-bottom, right-top
     * and left-top corners, so the path follows its edge.
     */
    public Path getBoundsPath() {
		PointF btm_lft, top_lft, top_rgt, btm_rgt;
		 
		PointF[] corners = getCorners();
		 
		btm_lft = corners[2];
		top_lft = corners[3];
		top_rgt = corners[1];
		btm_rgt = corners[0]; 
				
		Path path3 = new Path();

		path3.moveTo(btm_lft.x, btm_lft.y);
		path3.lineTo(top_lft.x, top_lft.y);
		path3.lineTo(top_rgt.x, top_rgt.y);
		path3.lineTo(btm_rgt.x, btm_rgt.y);
		path3.close();
		
		return path3;
	}

	/**
	 * Returns the baseline start point.
	 */
	public PointF getBoundsCenter() {
		return bounds.getStart();
	}

	/**
	 * Texts of equal angle are ordered by baseline start x when they overlap vertically, and by
	 * start y otherwise. Different angles put near-horizontal texts first, then the smaller angle.
	 * 0 is never returned; equal keys give -1.
	 */
	@Override
	public int compareTo(PositionedText text2) {
		if (isSameAngle(this, text2)) {
			LineSegment bounds1 = getBounds();
			LineSegment bounds2 = text2.getBounds();

			if (overlapsVertically(this, text2)) {
				if (bounds1.getStart().x > bounds2.getStart().x) {
					return 1;
				}
			} else {
				if (bounds1.getStart().y > bounds2.getStart().y) {
					return 1;
				}
			}
			
			return -1;			
		} else {
			if (isNearZero(angle) && !isNearZero(text2.angle)) {
				return -1;
			}
			
			if (!isNearZero(angle) && isNearZero(text2.angle)) {
				return 1;
			}
			
			if (angle < text2.angle) {
				return -1;
			} else {
				return 1;
			}
		}
	}

	/**
	 * Distance between the two left corners, in page units.
	 */
	public float getHeight() {
		return Geometry.distance(topLeft, bottomLeft);
	}
}
