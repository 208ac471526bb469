/*
 * Draws the outline of a face rectangle on an otherwise transparent view, using one shared Paint
 * set to STROKE. The stroke starts red, with a default width passed through DisplayUtil.toPixels.
 * The setters change the stored value and the paint, then request a redraw. onDraw() paints
 * nothing visible when no rectangle is set or it is empty.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.cyvaren.mobile.sdk._internal.view.DisplayUtil;
import com.cyvaren.mobile.sdk._internal.view.FaceRectOverlay;

import javax.inject.Inject;

public class FaceRectView extends View implements FaceRectOverlay {
    /**
     * Given to DisplayUtil.toPixels, not used as a raw pixel width.
     */
    private static final int DEFAULT_THICKNESS = 5;
    private final Object lock;
    private int faceRectColor;
    /**
     * Null until setFaceRect() is called; onDraw() treats null like an empty rectangle.
     */
    private Rect faceRect;
    private int faceRectThickness;
    public Paint paint;

    @Inject
    public FaceRectView(Context context) {
        super(context);
        this.lock = new Object();
        // Must be assigned before initPaint(), which copies this color and the thickness into the
        // paint.
        this.faceRectColor = Color.RED;
        this.paint = new Paint();
        this.faceRectThickness = DisplayUtil.toPixels(context, DEFAULT_THICKNESS);
        this.initPaint();
    }

    @Override
    public void setFaceRect(Rect faceRect) {
        // The reference is kept as given, so later changes to the caller's Rect show up on the
        // next draw.
        this.faceRect = faceRect;
        // invalidate() is for the UI thread, while the two setters below use postInvalidate(),
        // which may be called from other threads.
        invalidate();
    }

    @Override
    public void setFaceRectColor(int color) {
        this.faceRectColor = color;
        this.paint.setColor(color);
        postInvalidate();
    }

    @Override
    public void setFaceRectThickness(int thickness) {
        // Used directly as a pixel stroke width, unlike the constructor default;
        // setFaceRectThickness(5) gives a 5-pixel stroke.
        this.faceRectThickness = thickness;
        this.paint.setStrokeWidth((float) thickness);
        postInvalidate();
    }

    @Override
    public int getFaceRectColor() {
        return this.faceRectColor;
    }

    @Override
    public int getFaceRectThickness() {
        return this.faceRectThickness;
    }

    @Override
    public void onDraw(Canvas canvas) {
        synchronized (this.lock) {
            // Rect.isEmpty() is true when left >= right or top >= bottom, so Rect(10, 10, 10, 50)
            // takes the transparent branch.
            if ((this.faceRect == null) || (this.faceRect.isEmpty()))
                canvas.drawColor(Color.TRANSPARENT);
            else
                canvas.drawRect(this.faceRect, this.paint);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    private void initPaint() {
        this.paint.setColor(this.faceRectColor);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth((float) (this.faceRectThickness));
    }

}
