package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvaren.mobile.sdk._internal.view.CaptureMessagesFrame;
import com.cyvaren.mobile.sdk._internal.view.CircleAnimationView;
import com.cyvaren.mobile.sdk._internal.view.SelfieFrameView;

/**
 * The overlay of a selfie capture: the selfie frame, the capture messages over it and the popping
 * message circle on top, stacked once the overlay is attached.
 */
public class SelfieOverlayView extends FrameLayout {

    SelfieFrameView _selfieOverlayFrameView;
    CaptureMessagesFrame _captureMessagesFrameView;
    CircleAnimationView _circleAnimationView;

    public SelfieOverlayView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        stack(_selfieOverlayFrameView.getView());
        stack(_captureMessagesFrameView.getView());
        stack(_circleAnimationView.getView());
    }

    private void stack(View layer) {
        if (layer.getParent() == null) {
            addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
