/*
 * Static overloads that each assign one part directly to the matching field of a
 * LicenseOverlayView, with no null check. Which overload runs follows from the argument's declared
 * type, so the same view takes a FrameView, a GuideView and the other parts one call at a time, in
 * any order.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.kmc.kui.uicontrols.captureanimations.LicenseOverlayView;
import com.cyvaren.mobile.sdk._internal.view.CaptureMessagesFrame;
import com.cyvaren.mobile.sdk._internal.view.CircleAnimationView;
import com.cyvaren.mobile.sdk._internal.view.FrameView;
import com.cyvaren.mobile.sdk._internal.view.GuideView;
import com.cyvaren.mobile.sdk._internal.view.OverlayView;
import com.cyvaren.mobile.sdk._internal.view.ProgressOverlay;

/**
 * Sets each of a licence overlay's parts on it, by the part's type.
 */
public final class ViewMembersInjection {

    /**
     * Only the static methods are used, so the constructor is private.
     */
    private ViewMembersInjection() {
    }

    public static void inject(LicenseOverlayView view, FrameView frameView) {
        view.frameView = frameView;
    }

    public static void inject(LicenseOverlayView view, CaptureMessagesFrame captureMessagesFrame) {
        view.captureMessagesFrame = captureMessagesFrame;
    }

    public static void inject(LicenseOverlayView view, GuideView guideView) {
        view.guideView = guideView;
    }

    public static void inject(LicenseOverlayView view, CircleAnimationView circleAnimationView) {
        view.circleAnimationView = circleAnimationView;
    }

    public static void inject(LicenseOverlayView view, ProgressOverlay progressOverlay) {
        view.progressOverlay = progressOverlay;
    }

    /**
     * A second call for the same part overwrites the first value.
     */
    public static void inject(LicenseOverlayView view, OverlayView overlayView) {
        view.overlayView = overlayView;
    }
}
