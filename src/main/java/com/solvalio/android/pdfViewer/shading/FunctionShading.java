package com.solvalio.android.pdfViewer.shading;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.android.pdfViewer.colorspace.ColorSpace;
import com.solvalio.android.pdfViewer.render.RenderContext;
import com.solvalio.android.pdfViewer.function.PDFFunction;
import com.solvalio.viewer.helpers.ViewUtils;

public class FunctionShading extends ShadingBase implements PaintStyle {

	private ColorSpace colorSpace;// The colorspace to use
	private PDFFunction function; // The function
	private double[] domain = new double[] { 0, 1 };
	private Matrix inverse;

	public FunctionShading(PdfDictionary shading, RenderContext rc, ColorSpace colorSpace, Matrix matrix)
			throws PDFException {
		this.colorSpace = colorSpace;

		this.function = rc.getFunctionFactory().createFunction(shading.get(FUNCTION_KEY));

		PdfArray domain = (PdfArray) shading.get(DOMAIN_KEY);
		if (domain != null) {
			this.domain[0] = PdfUtils.getDouble(domain.get(0));
			this.domain[1] = PdfUtils.getDouble(domain.get(1));
		}

		inverse = new Matrix();
		matrix.invert(inverse);
	}

	@Override
	public void fillPath(Path path, Canvas canvas, Matrix matrix, Paint p) {

		// First create a scratch bitmap to draw onto
		RectF bounds = new RectF();
		path.computeBounds(bounds, false);
		matrix.mapRect(bounds);

		// If the shape is degenerate, don't paint anything
		if (bounds.width() == 0 || bounds.height() == 0)
			return;

		// Nothing to paint when the bounds lie entirely outside the clip
		if (canvas.quickReject(bounds, Canvas.EdgeType.AA)) {
			return;
		}

		Bitmap bm = Bitmap.createBitmap((int) bounds.width(), (int) bounds.height(), Bitmap.Config.ARGB_8888);

		try {

			// Create a matrix that maps a pixel on the scratch bitmap into the space of the shading
			Matrix m = new Matrix(inverse);
			m.preConcat(matrix);

			// Arrays reused for every pixel
			float[] vIn = new float[2];
			float[] vOut = new float[2];
			int colorsSampled[] = new int[2];

			float[] vals = null; // Allocated by the evaluator on first use

			for (int y = 0; y < bounds.height(); y++) {
				for (int x = 0; x < bounds.width(); x++) {
					vIn[0] = x + bounds.left;
					vIn[1] = y + bounds.top;
					m.mapPoints(vOut, 0, vIn, 0, 1);

					vals = function.createEvaluator().evaluate(vOut, vals);

					colorsSampled[0] = (int) (vals[0] * 255);
					colorsSampled[1] = (int) (vals[1] * 255);

					bm.setPixel(x, y, colorSpace.toRgbFromIndex(colorsSampled));
				}
			}

			canvas.save();
			canvas.clipPath(path);
			canvas.setMatrix(matrix);

			canvas.drawBitmap(bm, bounds.left, bounds.top, p);

			canvas.restore();

		} catch (PDFException e) {
			ViewUtils.logDebugError(e);
		}
	}

	@Override
	public void strokePath(Path path, Canvas canvas, Matrix matrix, Paint p) {}
}
