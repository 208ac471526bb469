/*
 * Walks a content stream to collect positioned text runs instead of drawing them. Each
 * text-showing call lays out glyphs with the current font, advances textX, and stores the run with
 * a matrix combining baseMatrix, the tracked canvas matrix and the text matrix. A plain Canvas
 * serves only to track the transformation through save, restore and concat. Path and paint
 * operators just discard their operands; images, shading, soft masks and clipping are ignored. The
 * custom token qsdw suspends collection until endCustomToken.
 */
package com.solvalio.android.pdf.content;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.blend.SoftMask;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfName2;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdf.objects.PdfOperator;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.android.pdf.textlayout.PositionedText;
import com.solvalio.android.pdfViewer.page.AppearanceStream;
import com.solvalio.android.pdfViewer.render.PageContext;
import com.solvalio.android.pdfViewer.render.RenderContext;
import com.solvalio.android.pdfViewer.fonts.PdfFont;
import com.solvalio.android.pdfViewer.images.ImageBase;
import com.solvalio.android.pdfViewer.shading.PaintStyle;

import java.util.Stack;
import java.util.Vector;

public class TextPathCollector extends BaseRenderer {

	/**
	 * Runs in the order they were shown, returned by getTextObjects.
	 */
	private Vector<PositionedText> textObjects;
	/**
	 * While set, text, appearance streams and matrix concatenation are skipped.
	 */
	private boolean suppressed;
	public Canvas canvas;
	private Matrix baseMatrix;

	public TextPathCollector(PageContext graphicsState, RenderContext resources, Matrix baseMatrix) {
		super(graphicsState, resources);
		
		textObjects = new Vector<PositionedText>();
		this.baseMatrix = baseMatrix;
		suppressed = false;
		// A Canvas without a bitmap, used only as a matrix stack.
		canvas = new Canvas();		
	}

	@Override
	public void showTextArray(PdfArray textList) throws PDFException {
		// Hidden optional content is skipped entirely, and textX does not advance either.
		if (optionalContent != null && !optionalContent.isVisible()) {
			return;
		}

		if (suppressed)
			return;
		addTextObject(buildText(textList));
	}

	public void addTextObject(PositionedText posObj) {
		Matrix tlMatrix = textMatrix();

		float tlMatrix_vals[] = new float[9];
		tlMatrix.getValues(tlMatrix_vals);

		// textX advances even for empty runs, e.g. advance 2.5 with font size 12 and horizontal
		// scaling 1 adds 30.
		renderState.textX += posObj.getAdvance() * scaledFontSize();

		if (!posObj.isEmpty()) {
			// preConcat makes the text matrix act on glyph coordinates first, then the canvas
			// matrix, then baseMatrix.
			Matrix ptm = new Matrix(baseMatrix);
			ptm.preConcat(canvas.getMatrix());
			ptm.preConcat(tlMatrix);
			posObj.setMatrix(ptm);
			textObjects.add(posObj);
		}
	}

	private PositionedText buildText(PdfArray textlist) throws PDFException {
		PdfFont gs_font = renderState.font;

		// Space width as a fraction of the font size, falling back to the default width when the
		// space width is zero.
		float fSpace = (float) (gs_font.getCharWidth(' ') / gs_font.getSize());
		if (fSpace == 0)
			fSpace = (float) (gs_font.getDefaultWidth() / gs_font.getSize());

		PositionedText text = null;

		for (int i = 0; i < textlist.size(); i++) {
			PdfObject po = textlist.get(i);

			if (po instanceof PdfName2) {

				PositionedText positionedText = gs_font.layoutText(((PdfName2) po).getChars(), renderState);
				positionedText.getAdvance();

				if (text == null) {
					text = positionedText;
				} else {
					text.appendRun(positionedText);
				}

			} else {
				// Find number and update glyph metrics accordingly
				float fTranslation = (float) -(PdfUtils.toDouble(po) / 1000.0);

				if (text == null) {
					text = gs_font.layoutText(new char[0], renderState);
				}

				// A gap of at least 0.6 space widths before another element becomes a real space,
				// e.g. fSpace 0.25 and translation 0.25 pass since 0.25 >= 0.15, unless the text
				// already ends or the next string starts with a space.
				if (fTranslation >= fSpace * 0.6 && i < textlist.size() - 1) {
					// Should we add a space here?

					if (!(text.getText().length() > 0 && text.getText().charAt(text.getText().length() - 1) == ' ')) {

						if (!(textlist.get(i + 1) instanceof PdfName2 && ((PdfName2) textlist.get(i + 1)).getString().length() > 0 && ((PdfName2) textlist.get(i + 1)).getString().charAt(0) == ' ')) {

							// modify width
							text.appendChar(' ', fTranslation);

							// The inserted space carries the gap's width, so extendWidth is
							// skipped.
							continue;
						}
					}
				}

				// Smaller gaps, and any gap after the last string, just widen the run.
				text.extendWidth(fTranslation);
			}
		}

		return text;
	}

	private Matrix textMatrix() {
		PdfFont gs_font = renderState.font;

		// Built from the text matrix, moved to (textX, textY), raised by rise, then scaled
		// horizontally and by the font size.
		Matrix m = new Matrix(renderState.textMatrix);
		m.preTranslate((float) renderState.textX, (float) renderState.textY);

		m.preTranslate(0, (float) renderState.rise);
		m.preScale((float) renderState.horizontalScaling, 1.0f);
		m.preScale(gs_font.getSize(), gs_font.getSize());

		return m;
	}

	private float scaledFontSize() {
		return (float) (renderState.font.getSize() * renderState.horizontalScaling);
	}

	@Override
	public void restoreState() {
		super.restoreState();
		canvas.restore();
	}

	@Override
	public void concatMatrix(Matrix tm) {
		// Transforms inside a suppressed block do not reach the canvas, although saveState and
		// restoreState still push and pop it.
		if (!suppressed)
			canvas.concat(tm);
	}

	@Override
	public void processPathOperator(PdfOperator op, Stack operands) throws PDFException {

		// Operands are cleared so they do not build up on the shared stack.
		operands.clear();
	}

	@Override
	public void setSoftMask(SoftMask softMask) {
		// Do nothing
	}

	public void setResources(RenderContext resources) {
		this.resources = resources;
	}

	@Override
	public void drawAppearanceStream(AppearanceStream appearanceStream) throws PDFException {
		if (!suppressed) {
			saveState();
			appearanceStream.render(this);
			restoreState();
		}
	}

	public void setGraphicsState(PageContext gs) {
		this.graphicsState = gs;
	}

	@Override
	public void paintShading(PaintStyle paintStyle) {
		// Do nothing
	}

	@Override
	public void drawImage(ImageBase soImage) {
		// Do nothing
	}

	@Override
	public void showText(char[] chars) {
		if (suppressed)
			return;
		addTextObject(renderState.font.layoutText(chars, renderState));
	}

	@Override
	public void customToken(String psToken) {
		// Only this token suppresses; endCustomToken clears the flag for any token.
		if (psToken.equals("qsdw")) {
			suppressed = true;
		}
	}

	@Override
	public void endCustomToken() {
		suppressed = false;
	}

	@Override
	public Matrix getCurrentMatrix() {
		return canvas.getMatrix();
	}

	@Override
	public void applyClip() {
		// Do nothing
	}

	@Override
	public void saveState() {
		// The inherited state and the canvas are saved together so restoreState pops both in step.
		super.saveState();
		canvas.save();
	}

	public Vector<PositionedText> getTextObjects() {
		return textObjects;
	}

	public PageContext getGraphicsState() {
		return graphicsState;
	}

	@Override
	public void processPaintOperator(PdfOperator op, Stack operands) throws PDFException {

		operands.clear();
	}

	public RenderContext getResources() {
		return resources;
	}
}
