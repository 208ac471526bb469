/*
 * Renders a content stream once into an Android Picture and returns it. record builds a renderer
 * with no client canvas and an identity matrix, runs render, and ends the recording if a picture
 * was started. The drawing canvas exists only after prepareCanvas has begun recording, so text,
 * image and path drawing are skipped while canvas is still null.
 */
package com.solvalio.android.pdf.content;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfOperator;
import com.solvalio.android.pdf.io.PdfCountingReader;
import com.solvalio.android.pdfViewer.render.PageContext;
import com.solvalio.android.pdfViewer.render.RenderContext;
import com.solvalio.android.pdfViewer.images.ImageBase;

/**
 * Records rendered content into a Picture.
 */
public class PictureRecorder extends CanvasRenderer {

	/**
	 * Null until prepareCanvas runs, in which case record returns null.
	 */
	private Picture picture;
	
	private PictureRecorder(PageContext gs, RenderContext resources, Canvas clientCanvas, int maxSize) {
		super(gs, resources, clientCanvas, new Matrix());
	}
	
	public static Picture record(PageContext gs, RenderContext resources, PdfCountingReader content, int maxSize) throws PDFException {
		PictureRecorder recorder = new PictureRecorder(gs, resources, null, maxSize);
		recorder.render(content);
		if (recorder.picture != null) {
			recorder.picture.endRecording();
		}
		return recorder.picture;
	}

	@Override
	public void prepareCanvas(float width, RectF pathBounds) {
		// Each call replaces any earlier picture with a new one.
		picture = new Picture();
		if (pathBounds != null) {
			// Width comes from the bounds' width but height from their bottom edge, e.g. left 10,
			// right 110.5, bottom 50.2 record at 101 by 51.
			canvas = picture.beginRecording((int) Math.ceil(pathBounds.width()), (int) Math.ceil(pathBounds.bottom));
		} else {
			// Without bounds the recording has zero height.
			canvas = picture.beginRecording((int) Math.ceil(width), 0);
		}
	}

	@Override
	public void showTextArray(PdfArray textlist) throws PDFException {
		// Drawing before prepareCanvas would have no canvas to go to, so it is skipped.
		if (canvas != null) {
			super.showTextArray(textlist);
		}
	}

	@Override
	public void drawImage(ImageBase soImage) {
		if (canvas != null) {
			super.drawImage(soImage);
		}
	}

	@Override
	public void showText(char[] chars) {
		if (canvas != null) {
			super.showText(chars);
		}
	}
	
	@Override
	public void drawPath(Path clippingPath, PdfOperator op) throws PDFException {
		if (canvas != null) {
			super.drawPath(clippingPath, op);
		}
	}
}
