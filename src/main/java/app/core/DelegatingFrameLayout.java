/*
 * FrameLayout that hands background color, drawable, shape and drawing to a BackgroundHelper
 * created with this view. Most CardElement methods forward straight to the helper. draw and
 * isOpaque also forward, but fall back to FrameLayout while the helper is still unset. superDraw
 * and superIsOpaque expose the FrameLayout implementations directly, bypassing these overrides.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DelegatingFrameLayout extends FrameLayout implements CardElement {
    /**
     * Field initializers run only after the FrameLayout constructor returns, so this stays null
     * during any draw or isOpaque call made from that constructor.
     */
    private final BackgroundHelper drawingDelegate = new BackgroundHelper(this);
    public DelegatingFrameLayout(Context context) {
        this(context, null);
    }
    public DelegatingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param canvas The Canvas to which the View is rendered.
     */
    @Override
    public void superDraw(Canvas canvas) {
        // Calls FrameLayout's draw directly; calling draw here would route back through the
        // helper.
        super.draw(canvas);
    }

    @Override
    public void setColor(int color) {
        drawingDelegate.setColor(color);
    }

    @Override
    public int getColor() {
        return drawingDelegate.getColor();
    }

    @Override
    public void setDrawable(Drawable background) {
        drawingDelegate.setDrawable(background);
    }

    @Override
    public BackgroundShape getShape() {
        return drawingDelegate.getShape();
    }

    @Override
    public void draw(Canvas canvas) {
        // The delegate is not yet set while the superclass constructor runs.
        if (drawingDelegate != null) {
            drawingDelegate.draw(canvas);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public boolean isOpaque() {
        // The same null guard as draw, for opacity queries made while the superclass constructor
        // runs.
        if (drawingDelegate != null) {
            return drawingDelegate.isOpaque();
        } else {
            return super.isOpaque();
        }
    }

    @Override
    public boolean superIsOpaque() {
        // Returns FrameLayout's own opacity answer without consulting the helper.
        return super.isOpaque();
    }

    @Override
    public void resetBackground() {
        drawingDelegate.resetBackground();
    }

    /**
     * Sets the {@link BackgroundShape}.
     *
     * @param background the shape to use.
     */
    @Override
    public void setShape(BackgroundShape background) {
        drawingDelegate.setShape(background);
    }

    @Override
    public void updateBackground() {
        drawingDelegate.updateBackground();
    }

    @Override
    public Drawable getDrawable() {
        return drawingDelegate.getDrawable();
    }
}
