/*
 * Draws the detected document's outline as a closed four-sided stroke over the preview.
 * setCaptureState stores the latest state and schedules a redraw; onDraw reads that state once,
 * scales the tetragon's corners from the capture frame's size to the view's, and picks green or
 * white by whether the state reports capture readiness.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.mobile.sdk._internal.capture.CaptureInfo;
import com.cyvaren.mobile.sdk._internal.capture.CaptureState;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;

import javax.inject.Inject;

/**
 * Outlines the detected document over the preview, scaled from the frame to the view: green once
 * the frame is ready for capture, white while the user still needs guiding.
 */
public class OverlayFrameViewImpl extends View implements IOverlayView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Latest state; null until the first setCaptureState, and while null nothing is drawn.
     */
    private CaptureState state;

    @Inject
    public OverlayFrameViewImpl(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        // Four density-independent pixels, so the line keeps the same apparent width across screen
        // densities.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setCaptureState(CaptureState state) {
        this.state = state;
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Read once so a state set while drawing cannot mix two states in one frame.
        CaptureState current = state;
        if (current == null || !current.hasFrameBounds()) {
            return;
        }
        CaptureInfo info = current.getFrameInfo();
        BoundingTetragon bounds = info.getBoundingTetragon();
        // Separate x and y scales, e.g. a 1920 x 1080 frame in a 960 x 540 view gives 0.5 for
        // both.
        float sx = (float) getWidth() / info.getWidth();
        float sy = (float) getHeight() / info.getHeight();
        Path path = new Path();
        // Corners taken in clockwise order so the path traces the outline without crossing itself.
        Point[] corners = {bounds.getTopLeft(), bounds.getTopRight(), bounds.getBottomRight(), bounds.getBottomLeft()};
        path.moveTo(corners[0].x * sx, corners[0].y * sy);
        for (int i = 1; i < corners.length; i++) {
            path.lineTo(corners[i].x * sx, corners[i].y * sy);
        }
        path.close();
        paint.setColor(current.isCaptureReady(false) ? Color.GREEN : Color.WHITE);
        canvas.drawPath(path, paint);
    }
}
