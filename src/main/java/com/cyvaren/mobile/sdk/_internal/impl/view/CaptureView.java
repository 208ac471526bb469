package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.cyvaren.mobile.sdk._internal.capture.CaptureMessage;
import com.cyvaren.mobile.sdk._internal.capture.ViewAnnouncer;
import com.cyvaren.mobile.sdk._internal.view.CaptureMessageView;
import com.cyvaren.mobile.sdk._internal.view.OrientationLayoutHelper;
import com.cyvaren.mobile.sdk._internal.view.OverlayFrameHost;

/**
 * The view over the camera preview that shows the capture's guidance message: it is told where the
 * overlay frame lies, lays the message out in it and draws it there (or over the whole view while
 * no frame is set), and announces each new message for accessibility.
 */
public class CaptureView extends View implements OverlayFrameHost {

    ViewAnnouncer viewAnnouncer;
    OverlayFrameHost overlayFrameHost;
    OrientationLayoutHelper orientationLayoutHelper;
    private final CaptureMessageView messageView;
    private Rect overlayRect;

    public CaptureView(Context context, CaptureMessageView messageView) {
        super(context);
        this.messageView = messageView;
    }

    /** Shows the message (null clears it) and announces its text. */
    public void showMessage(CaptureMessage message) {
        messageView.setCaptureMessage(message);
        if (message != null) {
            layoutMessage();
            viewAnnouncer.announce(this, message.getMessage());
        }
        invalidate();
    }

    @Override
    public void setOverlayRect(Rect overlayRect) {
        this.overlayRect = overlayRect;
        layoutMessage();
        invalidate();
    }

    @Override
    public Rect getOverlayBounds() {
        return overlayRect;
    }

    @Override
    public Rect getFrame() {
        return new Rect(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        orientationLayoutHelper.updateLayout(getContext());
        layoutMessage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CaptureMessage message = messageView.getCaptureMessage();
        if (message != null && message.getVisibility()) {
            Rect bounds = overlayFrameHost.getOverlayBounds();
            messageView.draw(canvas, bounds != null ? bounds : getFrame());
        }
    }

    private void layoutMessage() {
        if (messageView.getCaptureMessage() != null && getWidth() > 0) {
            messageView.setBounds(0, 0, getWidth(), getHeight());
        }
    }
}
