/*
 * Stacks six full-size layers into one frame when the view is attached to a window. All six public
 * fields must be set before then, because onAttachedToWindow dereferences each of them and throws
 * on the first null one.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvaren.mobile.sdk._internal.view.CaptureMessagesFrame;
import com.cyvaren.mobile.sdk._internal.view.CircleAnimationView;
import com.cyvaren.mobile.sdk._internal.view.FrameView;
import com.cyvaren.mobile.sdk._internal.view.GuideView;
import com.cyvaren.mobile.sdk._internal.view.OverlayView;
import com.cyvaren.mobile.sdk._internal.view.ProgressOverlay;

/**
 * The overlay of a licence-document capture: the debug overlay, the document frame, its guides, the
 * capture messages, the popping message circle and the progress layer, stacked once attached.
 */
public class LicenseOverlayView extends FrameLayout implements ILicenseOverlayView {

    public FrameView frameView;
    public CaptureMessagesFrame captureMessagesFrame;
    public GuideView guideView;
    public CircleAnimationView circleAnimationView;
    public ProgressOverlay progressOverlay;
    public OverlayView overlayView;

    public LicenseOverlayView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Later children draw above earlier ones, so this order puts the debug overlay at the
        // bottom and the progress layer on top.
        stack(overlayView.getView());
        stack(frameView.getView());
        stack(guideView.getView());
        stack(captureMessagesFrame.getView());
        stack(circleAnimationView.getView());
        stack(progressOverlay.getView());
    }

    private void stack(View layer) {
        // A layer that already has a parent is skipped, so a second attach adds nothing twice and
        // addView never gets a child owned by another parent, which it would reject.
        if (layer.getParent() == null) {
            addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
