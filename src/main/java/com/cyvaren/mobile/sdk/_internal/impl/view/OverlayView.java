/*
 * Collects debug data from several setters and draws it all on each pass. Each setter stores its
 * values and requests a redraw; onDraw then draws, in order, the document bounds in cyan, the
 * focus areas scaled from their own frame size, the yellow rectangle in view coordinates, the
 * debug text lines, and the focus and stability indicators below them. Both paints are shared
 * across drawing steps, so each step sets its own colour first. The focused flag is written by
 * both showFocusAreas and showIndicators, and whichever ran last colours both the focus areas and
 * the focus text.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The debug overlay view: draws the document bounds and focus areas scaled from the camera frame
 * to the view, the focus rectangle, the debug text lines and the focus and stability indicators
 * (green when met, red when not).
 */
public class OverlayView extends View implements com.cyvaren.mobile.sdk._internal.view.OverlayView {

    /**
     * Stroke paint for every outline; its colour is set again before each use.
     */
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Text paint; white except while an indicator line is drawn.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BoundingTetragon bounds;
    /**
     * Size of the frame the bounds coordinates belong to; zero until set, which skips drawing the
     * bounds.
     */
    private int boundsWidth;
    private int boundsHeight;
    private List<Rect> focusAreas = new ArrayList<>();
    /**
     * Size of the frame the focus areas belong to, which may differ from the bounds frame.
     */
    private int areasWidth;
    private int areasHeight;
    /**
     * Shared by showFocusAreas and showIndicators; the last caller wins.
     */
    private boolean focused;
    private Rect rect;
    private List<String> debugLines = new ArrayList<>();
    private String focusText;
    private String stabilityText;
    private boolean stable;

    public OverlayView(Context context) {
        super(context);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(28);
    }

    @Override
    public void setVisible(boolean visible) {
        // GONE removes the view from layout, not just from sight.
        setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setBoundsData(BoundingTetragon bounds, int width, int height) {
        this.bounds = bounds;
        this.boundsWidth = width;
        this.boundsHeight = height;
        invalidate();
    }

    @Override
    public void showFocusAreas(List<Rect> focusAreas, int width, int height, boolean focused) {
        // Null is stored as an empty list so onDraw can loop over it without a check.
        this.focusAreas = focusAreas == null ? new ArrayList<Rect>() : focusAreas;
        this.areasWidth = width;
        this.areasHeight = height;
        this.focused = focused;
        invalidate();
    }

    @Override
    public void showRect(Rect rect) {
        this.rect = rect;
        invalidate();
    }

    @Override
    public void showDebugData(String... lines) {
        // Copied into a new list so later changes to the caller's array do not alter what is
        // drawn.
        this.debugLines = new ArrayList<>(Arrays.asList(lines));
        invalidate();
    }

    @Override
    public void showIndicators(boolean focused, String focusText, boolean stable, String stabilityText) {
        this.focused = focused;
        this.focusText = focusText;
        this.stable = stable;
        this.stabilityText = stabilityText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero frame size would give an infinite scale, so the bounds are drawn only when both
        // sizes are positive.
        if (bounds != null && boundsWidth > 0 && boundsHeight > 0) {
            float sx = (float) getWidth() / boundsWidth;
            float sy = (float) getHeight() / boundsHeight;
            Path path = new Path();
            path.moveTo(bounds.getTopLeft().x * sx, bounds.getTopLeft().y * sy);
            path.lineTo(bounds.getTopRight().x * sx, bounds.getTopRight().y * sy);
            path.lineTo(bounds.getBottomRight().x * sx, bounds.getBottomRight().y * sy);
            path.lineTo(bounds.getBottomLeft().x * sx, bounds.getBottomLeft().y * sy);
            path.close();
            linePaint.setColor(Color.CYAN);
            canvas.drawPath(path, linePaint);
        }
        if (areasWidth > 0 && areasHeight > 0) {
            float sx = (float) getWidth() / areasWidth;
            float sy = (float) getHeight() / areasHeight;
            linePaint.setColor(focused ? Color.GREEN : Color.RED);
            for (Rect area : focusAreas) {
                // Each area is scaled like the bounds, e.g. an area at left 100 in a 1000-wide
                // frame drawn on a 500-wide view lands at 50.
                canvas.drawRect(area.left * sx, area.top * sy, area.right * sx, area.bottom * sy, linePaint);
            }
        }
        if (rect != null) {
            linePaint.setColor(Color.YELLOW);
            // Drawn as given, in view coordinates, without scaling.
            canvas.drawRect(rect, linePaint);
        }
        // The first baseline sits one text height down so the first line is not clipped at the
        // top; each next line is 1.2 text heights lower, e.g. 28, 61.6, 95.2 with size 28.
        float y = textPaint.getTextSize();
        for (String line : debugLines) {
            canvas.drawText(line, 10, y, textPaint);
            y += textPaint.getTextSize() * 1.2f;
        }
        // Indicators continue below the last debug line, using the same running y.
        if (focusText != null) {
            textPaint.setColor(focused ? Color.GREEN : Color.RED);
            canvas.drawText(focusText, 10, y, textPaint);
            y += textPaint.getTextSize() * 1.2f;
        }
        if (stabilityText != null) {
            textPaint.setColor(stable ? Color.GREEN : Color.RED);
            canvas.drawText(stabilityText, 10, y, textPaint);
        }
        // Restores white so the next pass draws the debug lines in white.
        textPaint.setColor(Color.WHITE);
    }
}
