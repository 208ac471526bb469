/*
 * Appends an elliptical arc to a Path whose coordinates are already mapped by a given matrix. The
 * path is mapped back into local space, the arc is added using the stored oval and angles, and the
 * path is then mapped forward again.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public class ArcPath extends PathTransformer {
    /**
     * One rectangle is shared by every instance and refilled on each transform call, so transform
     * never allocates a rectangle.
     */
    private static final RectF bounds = new RectF();
    public float startAngle;
    public float sweepAngle;
    public float left;
    public float top;
    public float right;
    public float bottom;

    public ArcPath(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override // app.core.PathTransformer
    public void transform(Matrix matrix, Path path) {
        // The inherited matrix field serves as scratch storage for the inverse. If the matrix
        // cannot be inverted, Matrix.invert leaves it unchanged.
        Matrix inverse = this.matrix;
        matrix.invert(inverse);
        path.transform(inverse);
        bounds.set(this.left, this.top, this.right, this.bottom);
        // With forceMoveTo false, the arc joins the current point with a line instead of starting
        // a new contour.
        path.arcTo(bounds, this.startAngle, this.sweepAngle, false);
        path.transform(matrix);
    }
}
