package com.cyvaren.mobile.sdk._internal.view;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.cyvaren.mobile.sdk._internal.capture.CaptureMessage;

/**
 * Lays out one capture message inside given bounds and draws it onto a canvas.
 */
public interface CaptureMessageView {

    CaptureMessage getCaptureMessage();

    void setCaptureMessage(CaptureMessage message);

    void setBounds(int left, int top, int right, int bottom);

    void updateLayout(Rect rect);

    void draw(Canvas canvas, Rect destBounds);

    void setAlpha(float alpha);

    int getTextHeight();
}
