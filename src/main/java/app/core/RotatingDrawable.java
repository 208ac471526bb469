/*
 * Draws one wrapped Drawable turned by an adjustable angle in degrees. setRotation invalidates so
 * the next draw uses the new angle. draw rotates about the bounds' centre and restores the canvas
 * afterwards.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class RotatingDrawable extends LayerDrawable {
    private float rotation;

    public RotatingDrawable(Drawable d) {
        super(new Drawable[]{d});
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.rotate(rotation, getBounds().centerX(), getBounds().centerY());
        super.draw(canvas);
        canvas.restore();
    }
}
