package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvaren.mobile.sdk._internal.capture.CaptureMessage;
import com.cyvaren.mobile.sdk._internal.impl.camera.focus.InstantFocusManager;
import com.cyvaren.mobile.sdk._internal.view.CaptureMessagesFrame;
import com.cyvaren.mobile.sdk._internal.view.CircleAnimationView;
import com.cyvaren.mobile.sdk._internal.view.GestureHandler;
import com.cyvaren.mobile.sdk._internal.view.OverlayView;
import com.cyvaren.mobile.sdk._internal.view.ProgressOverlay;

/**
 * The overlay of a document capture: the debug overlay, the capture messages, the popping message
 * circle and the progress layer, stacked once attached; touches go to the gesture handler, and a tap
 * it leaves asks the focus manager to focus.
 */
public class DocumentBaseOverlayView extends FrameLayout {

    public GestureHandler gestureHandler;
    public CaptureMessagesFrame captureMessagesFrame;
    public InstantFocusManager focusManager;
    public CircleAnimationView circleAnimationView;
    public ProgressOverlay progressOverlay;
    public OverlayView overlayView;

    public DocumentBaseOverlayView(Context context) {
        super(context);
    }

    /** Shows a guidance message in the overlay's message frame. */
    public void showMessage(CaptureMessage message) {
        captureMessagesFrame.showMessage(message, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        stack(overlayView.getView());
        stack(captureMessagesFrame.getView());
        stack(circleAnimationView.getView());
        stack(progressOverlay.getView());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureHandler.onTouch(event)) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            focusManager.focus(focused -> { });
        }
        return true;
    }

    private void stack(View layer) {
        if (layer.getParent() == null) {
            addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
