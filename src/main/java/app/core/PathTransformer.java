/*
 * Abstract base for objects that apply a Matrix to a Path, and it gives each instance its own
 * Matrix.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class PathTransformer
{
    public final Matrix matrix;
    
    public PathTransformer() {
        this.matrix = new Matrix();
    }
    
    public abstract void transform(final Matrix p0, final Path p1);
}
