/*
 * Executes content-stream path, clipping, text, image and shading operations as drawing calls on a
 * RecordedPicture painter, keeping the painter's save stack and matrix in step with the inherited
 * render state. Path construction operators build up currentPath until a painting operator
 * arrives. processPaintOperator then applies any pending W or W* clip, fills and/or strokes
 * through paintPath, and discards the path. renderState.clipOperator carries the clip request from
 * the construction phase to the paint operator.
 */
package com.solvalio.android.pdf.content;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.blend.SoftMask;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfOperator;
import com.solvalio.android.pdf.io.PdfCountingReader;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.android.pdfViewer.page.AppearanceStream;
import com.solvalio.android.pdfViewer.render.PageContext;
import com.solvalio.android.pdfViewer.render.RenderContext;
import com.solvalio.android.pdfViewer.images.ImageBase;
import com.solvalio.android.pdfViewer.render.RenderState;
import com.solvalio.android.pdfViewer.shading.PaintStyle;

import java.util.Stack;

public class PathRenderer extends BaseRenderer {
	
	private static final int MAX_PATH_BYTES = 1024 * 1024;
	private static final int LARGE_PATH_LIMIT = 50 * 1024;
	/**
	 * Null between painting operators; the first construction operator of a path creates it.
	 */
	private Path currentPath;	
	/**
	 * End point of the last segment, used as the first control point of the v operator.
	 */
	private PointF lastPoint;
	// Copy of the current clipping path
	private Path clipPath;
	public RecordedPicture painter;
	private int segmentCount = 0;

	public PathRenderer(PageContext graphicsState, RenderContext resources, RecordedPicture painter) {
		super(graphicsState, resources);
		this.painter = painter;
	}

	@Override
	public void restoreState() {
		
		// Records whether a soft mask was active before the pop, so the painter can be told to
		// drop its mask when restoring removes it.
		boolean hadClipping = renderState.getSoftMask() != null;

		super.restoreState();
		
		if (hadClipping && renderState.getSoftMask() == null) {
			painter.addMask((SoftMask) null, (Matrix) null);
		}
		
		// Pairs with painter.save in saveState, so the painter's stack mirrors the render state
		// stack.
		painter.restore();		
	}

	/** Concatenate a new matrix to the current one */
	@Override
	public void concatMatrix(Matrix tm) {
	
		painter.concat(tm);
		// The same matrix goes to both the painter and renderState.ctm, keeping the recorded
		// drawing and the fill/stroke painters in agreement.
		renderState.ctm.preConcat(tm);
	}

	public void paintPath(Path path, PdfOperator op) throws PDFException {
			
		// Close path for filling anyway
		if (op.is("s") ||
				op.is("F") ||
				op.is("f") ||
				op.is("f*") ||
				op.is("b") ||
				op.is("b*")) {
			
			// Every fill operator closes the path, as do s and b, which close before stroking.
			path.close();
		}
				

		// Starred operators use the even-odd rule and the unstarred fill operators use nonzero
		// winding; S and s leave the fill type unchanged.
		if (op.is("f*") ||
				op.is("b*") ||
				op.is("B*")) {
			path.setFillType(Path.FillType.EVEN_ODD);
		} else if (op.is("F") ||
				op.is("f") ||
				op.is("B") ||
				op.is("b")) {
			path.setFillType(Path.FillType.WINDING);
		} 
		
		if (op.is("S") || op.is("s")) {
			renderState.getStrokePainter().paint(path, painter, renderState.ctm, renderState.getStrokePaint());
		} else if (op.is("f") 
				|| op.is("F")
				|| op.is("f*")) {
			renderState.getFillPainter().paint(path, painter, renderState.ctm, renderState.getFillPaint());
		} else if (op.is("B*") 
				|| op.is("b*") 
				|| op.is("B")
				|| op.is("b")) {			
			// For B, B*, b and b* the fill is painted first, so the stroke lies on top of it.
			renderState.getFillPainter().paint(path, painter, renderState.ctm, renderState.getFillPaint());
			renderState.getStrokePainter().paint(path, painter, renderState.ctm, renderState.getStrokePaint());
		} else if (op.is("n")) {
			
		} else {
			throw new PDFException("Unrecognized path command: " + op.getName());
		}
	}

	@Override
	public void processPathOperator(PdfOperator op, Stack operands) throws PDFException {
		
		// A lone h with no open path is ignored; a new path also drops any stale clip request.
		if (currentPath == null) {
			if(op.is("h"))
				return;
			
			currentPath = new Path();
			lastPoint = new PointF(0, 0);
			renderState.clipOperator = null;
		}
		
		float x, y;
				
		if (op.is("m")) {
			// Operands pop in reverse order, because the last operand written is on top of the
			// stack.
			y = PdfUtils.toFloat(operands.pop());
			x = PdfUtils.toFloat(operands.pop());
			currentPath.moveTo(x, y);
		} else if (op.is("l")) {
			y = PdfUtils.toFloat(operands.pop());
			x = PdfUtils.toFloat(operands.pop());
			currentPath.lineTo(x, y);
		} else if (op.is("c")) {
			y = PdfUtils.toFloat(operands.pop());
			x = PdfUtils.toFloat(operands.pop());
			float y2 = PdfUtils.toFloat(operands.pop());
			float x2 = PdfUtils.toFloat(operands.pop());
			float y3 = PdfUtils.toFloat(operands.pop());
			float x3 = PdfUtils.toFloat(operands.pop());
			
			// For "1 2 3 4 5 6 c" the pops yield 6,5,4,3,2,1, so this call becomes
			// cubicTo(1,2,3,4,5,6).
			currentPath.cubicTo(x3, y3, x2, y2, x, y);
		} else if (op.is("v")) {
			y = PdfUtils.toFloat(operands.pop());
			x = PdfUtils.toFloat(operands.pop());
			float y2 = PdfUtils.toFloat(operands.pop());
			float x2 = PdfUtils.toFloat(operands.pop());
			
			// v takes the current point as its first control point.
			currentPath.cubicTo(lastPoint.x, lastPoint.y, x2, y2, x, y);
		} else if (op.is("y")) {
			y = PdfUtils.toFloat(operands.pop());
			x = PdfUtils.toFloat(operands.pop());
			float y1 = PdfUtils.toFloat(operands.pop());
			float x1 = PdfUtils.toFloat(operands.pop());
			
			// y makes the second control point coincide with the end point.
			currentPath.cubicTo(x1, y1, x, y, x, y);
		} else if (op.is("h")) {
			currentPath.close();
			// Returns early, leaving lastPoint at the previous segment's end.
			return;
		} else if (op.is("re")) {
			float height = PdfUtils.toFloat(operands.pop());
			float width = PdfUtils.toFloat(operands.pop());
			y = PdfUtils.toFloat(operands.pop());
			x = PdfUtils.toFloat(operands.pop());
					
			// For "10 20 30 40 re" the corners are (10,20), (40,20), (40,60) and (10,60), and
			// lastPoint becomes (10,20).
			currentPath.moveTo(x, y);
			currentPath.lineTo(x + width, y);
			currentPath.lineTo(x + width, y + height);
			currentPath.lineTo(x, y + height);
			currentPath.close();
		} else if (op.is("W") || op.is("W*")) {
			// The clip is only recorded here and takes effect at the next paint operator.
			renderState.clipOperator = op.getName();
			return;
		} else {
			throw new PDFException("Unrecognized path command: " + op.getName());
		}
		
		// Each segment operator falls through to here to remember its end point.
		lastPoint.x = x;
		lastPoint.y = y;
	}
	
	
	@Override
	public void showTextArray(PdfArray textlist) throws PDFException {

		drawTextArray(textlist, painter.recorder);
	}

	@Override
	public void setSoftMask(SoftMask softMask) {

		super.setSoftMask(softMask);

		painter.addMask(softMask, renderState.ctm);
	}

	@Override
	public void drawAppearanceStream(AppearanceStream appearanceStream) throws PDFException {
		// Drawn only when both the stream and any optional content are visible; saveState and
		// restoreState keep the stream's state changes from leaking out.
		boolean notSuppressed = appearanceStream.isVisible();

		if (optionalContent != null) {
			notSuppressed &= optionalContent.isVisible();
		}

		if (notSuppressed) {
			saveState();
			appearanceStream.render(this);
			restoreState();
		}
	}

	public void setFillContext(RenderState blender) {
		renderState = blender;
	}

	@Override
	public void paintShading(PaintStyle paintStyle) {
		painter.strokePath(clipPath, paintStyle, renderState.ctm, renderState.getFillPaint());
	}

	@Override
	public void drawImage(ImageBase soImage) {

		boolean notSuppressed = soImage.isVisible();
		
		if (optionalContent != null) {
			notSuppressed &= optionalContent.isVisible();
		}
		
		if (notSuppressed) {
			painter.drawImage(soImage, renderState.getFillPaint());
		}
	}

	@Override
	public void showText(char[] chars) {
		drawText(chars, painter.recorder);
	}
	
	public void renderContent(PdfCountingReader reader, boolean checkCompatible) throws PDFException {
		super.renderStream(reader, checkCompatible);
	}

	/** Depending on the type of renderer you can use a custom defined PS token */
	@Override
	public void customToken(String psToken) {
		// Do nothing
	}

	@Override
	public void endCustomToken() {
		// Do nothing
	}

	@Override
	public Matrix getCurrentMatrix() {
		return painter.recorder.getMatrix();
	}

	@Override
	public void render(PdfCountingReader content) throws PDFException {
		super.render(content);
	}
	
	@Override
	public void applyClip() {
		
		if(renderState.getClipPath() != null) {

			RectF r = new RectF(); 
			renderState.getClipPath().computeBounds(r, false);
			// The clip path is cleared once handed to the painter, so the same clip is not applied
			// again.
			painter.clipPath(renderState.getClipPath());
			renderState.clearClipPath();	// Remove any clip set
		}
	}

	@Override
	public void saveState() {
		super.saveState();
		painter.save();
	}
	
	public RenderState getFillContext() {
		return renderState;
	}

	@Override
	public void processPaintOperator(PdfOperator op, Stack operands) throws PDFException {
		
		// A paint operator without a preceding path is ignored.
		if (currentPath == null)
			return;

		String clip = renderState.clipOperator;
		// Consumed here so the clip applies only to this path.
		renderState.clipOperator = null;

		if (clip != null) {
			// Set it to the type
			if ("W".equals(clip)) {
				currentPath.setFillType(Path.FillType.WINDING);
			} else {
				currentPath.setFillType(Path.FillType.EVEN_ODD);
			}

			// The clip is set on the painter before the path itself is painted.
			painter.clipPath(currentPath);

			// We copy the current path to use it from now on
			clipPath = new Path(currentPath);
		}
		// n paints nothing, but it can still set a clip above.
		if (!op.is("n")) {
			paintPath(currentPath, op);
		}
		
		// Reset so the next construction operator starts a new path.
		currentPath = null;
	}
}
