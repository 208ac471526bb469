/*
 * Strokes an anti-aliased 1-pixel oval inscribed in the drawable's bounds, with alpha and color
 * filter passed straight to the paint.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Draws a ring round the edge of its bounds; subclasses give the outline that casts its shadow.
 */
public abstract class BaseOutlineDrawable extends Drawable {
    protected final Rect ovalBounds = new Rect();
    private final RectF drawBounds = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected BaseOutlineDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
    }

    @Override
    public void draw(Canvas canvas) {
        // ovalBounds is refreshed from the current bounds on every draw, so subclasses can read it
        // afterwards.
        copyBounds(ovalBounds);
        // A stroke straddles its path, so insetting by half its width keeps the line inside the
        // bounds: bounds 0..100 draw the oval from 0.5 to 99.5.
        float half = paint.getStrokeWidth() / 2f;
        drawBounds.set(ovalBounds);
        drawBounds.inset(half, half);
        canvas.drawOval(drawBounds, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    /**
     * Translucent because only the oval's line is painted and the rest stays see-through.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
