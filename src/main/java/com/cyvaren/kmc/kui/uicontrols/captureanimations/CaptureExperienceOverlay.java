/*
 * Draws, in order, the dimmed surround and outline of the target frame, then either the tutorial
 * sample with its dismiss message or the current message, and last the diagnostics text. It holds
 * no logic of its own: the owning experience sets its package-private fields directly and then
 * calls invalidate. Sizes given in dp are multiplied by the display density at draw time, and one
 * Paint is reused for every shape, so each step sets the style it needs.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.cyvaren.kmc.kut.utilities.RectUtil;
import com.cyvaren.mobile.sdk.capture.FrameCenter;

/**
 * What a capture experience draws over the camera view: the outer viewfinder colour around the
 * target frame, the guidance frame, the current message in its box, the tutorial's sample image
 * with its dismiss message, and the diagnostics line.
 */
class CaptureExperienceOverlay extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    FrameCenter targetFrame;
    int outerViewFinderColor;
    int guidanceFrameColor;
    int guidanceFrameThickness;
    CaptureMessage message;
    Bitmap sampleImage;
    CaptureMessage tutorialDismissMessage;
    String diagnostics;

    CaptureExperienceOverlay(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (targetFrame != null) {
            Rect target = RectUtil.createTargetRect(targetFrame.getOffsetY(), targetFrame.getOffsetX(), null, width, height);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(outerViewFinderColor);
            // Four bands: full-width strips above and below the target, and side strips only
            // between its top and bottom, so no area is painted twice.
            canvas.drawRect(0, 0, width, target.top, paint);
            canvas.drawRect(0, target.bottom, width, height, paint);
            canvas.drawRect(0, target.top, target.left, target.bottom, paint);
            canvas.drawRect(target.right, target.top, width, target.bottom, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(guidanceFrameThickness * density);
            paint.setColor(guidanceFrameColor);
            // The outline is stroked on the target's own edges, so half its width falls inside the
            // target.
            canvas.drawRect(target, paint);
        }
        if (sampleImage != null) {
            // Fits the sample into 80% of the width and 60% of the height, centred: a 500 by 500
            // sample in a 1000 by 2000 view scales by 1.6 to 800 by 800, from (100,600) to
            // (900,1400).
            float scale = Math.min(width * 0.8f / sampleImage.getWidth(), height * 0.6f / sampleImage.getHeight());
            float w = sampleImage.getWidth() * scale;
            float h = sampleImage.getHeight() * scale;
            canvas.drawBitmap(sampleImage, null, new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), null);
            // While the sample shows, only the dismiss message is drawn, at 85% of the height; the
            // regular message waits until the sample is cleared.
            drawMessage(canvas, tutorialDismissMessage, height * 0.85f);
        } else {
            drawMessage(canvas, message, height / 2f);
        }
        if (diagnostics != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFFFFFFF);
            paint.setTextSize(12 * density);
            canvas.drawText(diagnostics, 8 * density, 20 * density, paint);
        }
    }

    private void drawMessage(Canvas canvas, CaptureMessage shown, float centerY) {
        // Nothing is drawn for a missing, hidden or empty message.
        if (shown == null || !shown.getVisibility() || shown.getMessage() == null || shown.getMessage().isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(shown.getTextSize() * density);
        float textWidth = paint.measureText(shown.getMessage());
        // A width or height of 0 or less sizes the box to the text: text width plus 24 dp, and
        // twice the text size.
        float boxWidth = shown.getWidth() > 0 ? shown.getWidth() * density : textWidth + 24 * density;
        float boxHeight = shown.getHeight() > 0 ? shown.getHeight() * density : paint.getTextSize() * 2;
        canvas.save();
        // Landscape turns the canvas 90 degrees about the box centre; save and restore keep the
        // turn from reaching the diagnostics drawn later.
        if (shown.getOrientation() == CaptureMessage.KUIMessageOrientation.LANDSCAPE) {
            canvas.rotate(90, getWidth() / 2f, centerY);
        }
        float left = (getWidth() - boxWidth) / 2;
        float top = centerY - boxHeight / 2;
        paint.setColor(shown.getBackgroundColor());
        canvas.drawRoundRect(new RectF(left, top, left + boxWidth, top + boxHeight), 8 * density, 8 * density, paint);
        paint.setColor(shown.getTextColor());
        // The baseline sits a third of the text size below the centre, which roughly centres the
        // text in its box.
        canvas.drawText(shown.getMessage(), (getWidth() - textWidth) / 2, centerY + paint.getTextSize() / 3, paint);
        canvas.restore();
    }
}
