package com.solvalio.android.pdfViewer.shading;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A paint that is not one colour (a shading or a pattern): it fills and strokes paths itself.
 */
public interface PaintStyle {

	void fillPath(Path path, Canvas canvas, Matrix matrix, Paint p);

	void strokePath(Path path, Canvas canvas, Matrix matrix, Paint p);
}
