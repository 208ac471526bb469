/*
 * Builds and shows the appearance of a signature form widget from an image file. setImagePath
 * stores the path and triggers updateAppearance. writeAppearance then does one of two things: it
 * renders the image, scaled to fit the widget, into a new content stream and stores it as the
 * normal appearance under AP, or it drops AP when no path is set. draw paints that stream when
 * present and otherwise falls back to the field highlight, which shouldHighlight suppresses once a
 * path is set.
 */
package com.solvalio.android.pdf.annotations.widgets;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Log;

import com.solvalio.android.common.GeometryUtils;
import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.PDFRenderHints;
import com.solvalio.android.pdf.annotations.WidgetPushButton;
import com.solvalio.android.pdf.annotations.appearance.AnnotationAppearance;
import com.solvalio.android.pdf.form.fields.FormFieldBase;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfName;
import com.solvalio.android.pdf.objects.PdfNumber;
import com.solvalio.android.pdf.util.PageTransform;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.android.pdfProcess.content.PdfCanvas;
import com.solvalio.android.pdfProcess.content.PdfRenderer;
import com.solvalio.android.pdfViewer.render.AppearanceStream;
import com.solvalio.android.pdfViewer.render.RenderContext;
import com.solvalio.viewer.helpers.ViewUtils;

public class SignatureWidget extends WidgetAnnotation implements WidgetPushButton {
	
	private String imagePath;

	public SignatureWidget(float tH, FormFieldBase field) {
		super(tH, field);
	}

	private void writeImage(PdfCanvas canvas, PdfRenderer renderer) throws PDFException {
		// The box starts at the origin and uses the absolute transformed size, so a rotation that
		// makes a size component negative still gives a positive box.
		PdfArray bbox = new PdfArray();
		PageTransform pt = PdfUtils.getTransform(getRotation(), getRectangle());
		bbox.add(new PdfNumber(0.0));
		bbox.add(new PdfNumber(0.0));
		bbox.add(new PdfNumber(Math.abs(pt.size.x)));
		bbox.add(new PdfNumber(Math.abs(pt.size.y)));
		canvas.put("BBox", bbox);

		if (getRotation() != 0) {
			PdfArray matrix = new PdfArray();
			GeometryUtils.writeMatrix(matrix, pt.matrix);
			canvas.put("Matrix", matrix);
		}

		try {
			// inJustDecodeBounds fills only outWidth and outHeight, without loading pixels.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, options);

			float imageRatio = (float) options.outWidth / (float) options.outHeight;
			int renderWidth = 0;
			int renderHeight = 0;
			// Fits the image inside the rectangle keeping its aspect ratio: match the longer image
			// side first, then shrink if the other side overflows. For a 50 by 100 rectangle and
			// ratio 0.8, height 100 gives width 80, which exceeds 50, so the size becomes 50 by
			// 62.
			if (imageRatio > 1) {
				renderWidth = (int) (rectangle.width());
				renderHeight = (int) (rectangle.width() / imageRatio);

				if (renderHeight > rectangle.height()) {
					renderHeight = (int) (rectangle.height());
					renderWidth = (int) (rectangle.height() * imageRatio);
				}
			} else {
				renderHeight = (int) (rectangle.height());
				renderWidth = (int) (rectangle.height() * imageRatio);

				if (renderWidth > rectangle.width()) {
					renderWidth = (int) (rectangle.width());
					renderHeight = (int) (rectangle.width() / imageRatio);
				}
			}

			renderer.drawImage(imagePath, null, canvas, renderWidth, renderHeight);
		} catch (Exception e) {
			Log.e("Exception setting image", Log.getStackTraceString(e));
		}
	}

	// 0 = never scale, 1 = scale proportionally ("A"), 2 = always scale
	private int resolveStyle() {
		// Starts at 2. SW of N yields 0 whatever S holds, and otherwise an S of A yields 1. A
		// missing MK or IF entry, or a PDFException, keeps 2.
		int sw = 2;
		try {
			PdfDictionary mkd = (PdfDictionary) getDictionary().get("MK");
			if (mkd != null) {
				PdfDictionary ifd = (PdfDictionary) mkd.get("IF");
				if (ifd != null) {
					PdfName name = (PdfName) ifd.get("SW");
					sw = name == null || !name.getName().equals("N") ? 2 : 0;
					if (sw != 0) {
						name = (PdfName) ifd.get("S");
						if (name != null && name.getName().equals("A"))
							return 1;
					}
				}
			}
		} catch (PDFException e) {
		}
		return sw;
	}

	@Override
	public void draw(Canvas canvas, boolean showHidden) {
		// An AppearanceStream normal appearance wins; the highlight fill and the focus outline
		// over it appear only when there is none and highlighting is enabled.
		if (appearance != null && appearance.getNormalAppearance() instanceof AppearanceStream) {
			try {
				((AppearanceStream) appearance.getNormalAppearance()).draw(canvas, getRectangle());
			} catch (PDFException e) {
				ViewUtils.logException(e);
			}
		} else if (PDFRenderHints.isHighlightFields()) {
			if (shouldHighlight()) {
				canvas.drawRect(0, 0, rectangle.width(), rectangle.height(), highlightPaint);
				if (hasFocus()) {
					canvas.drawRect(0, 0, rectangle.width(), rectangle.height(), focusPaint);
				}
			}
		}
	}
	
	@Override
	public void setAppearance(AnnotationAppearance ap) {
		this.appearance = ap;
	}

	@Override
	public void writeAppearance(PdfCanvas canvas, PdfRenderer renderer) throws PDFException {
		if (imagePath != null)  {
			PdfRenderer  newRenderer = new PdfRenderer(((FormFieldBase) getField()).getForm().getDocument(), null, new RectF(0, 0, getRectangle().width(), getRectangle().height()));
			PdfCanvas c = newRenderer.getCanvas();


			writeImage(c, newRenderer);

			PdfDictionary apDict = new PdfDictionary();
			
			// AP is replaced by a new dictionary holding only the N stream, so other appearance
			// states held there before are dropped.
			getDictionary().put("AP", apDict); //$NON-NLS-1$

			apDict.putStream("N", c);

			AnnotationAppearance aa = CoordinateUtils.createAppearance(apDict, new RenderContext(), pageContext, getRectangle());
			appearance = aa;
		} else {
			// The appearance is cleared both in the dictionary and in memory, so hasImage then
			// reports false.
			getDictionary().remove("AP");
			appearance = null;
		}
	}

	@Override
	public void updateAppearance() throws PDFException {
		super.updateAppearance();
		refresh();
	}

	@Override
	public boolean shouldHighlight() {
		if (ViewUtils.isEmpty(imagePath))
			return super.shouldHighlight();
		else
			return false;
	}
	
	public boolean hasImage() {
		// An appearance alone also counts, so a widget given one through setAppearance reports an
		// image even with no path.
		return ViewUtils.isEmpty(imagePath) == false || appearance != null;
	}
	
	public void setImagePath(String imagePath) throws PDFException {
		// The path is assigned first so the appearance rebuild that follows works from the new
		// value.
		this.imagePath = imagePath;
		updateAppearance();
	}
}
