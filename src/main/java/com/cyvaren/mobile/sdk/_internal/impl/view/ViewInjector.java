/*
 * Static overloads that each assign one collaborator straight into a package-visible field of a
 * DocumentBaseOverlayView, with no check or copy. The compiler picks the overload from the
 * argument's declared type, so a CaptureMessagesFrame argument reaches the captureMessagesFrame
 * field. A later call of the same overload replaces the earlier value, and a null argument is
 * stored as given.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentBaseOverlayView;
import com.cyvaren.mobile.sdk._internal.impl.camera.focus.InstantFocusManager;
import com.cyvaren.mobile.sdk._internal.view.CaptureMessagesFrame;
import com.cyvaren.mobile.sdk._internal.view.CircleAnimationView;
import com.cyvaren.mobile.sdk._internal.view.GestureHandler;
import com.cyvaren.mobile.sdk._internal.view.OverlayView;
import com.cyvaren.mobile.sdk._internal.view.ProgressOverlay;

/**
 * Sets each of a document overlay's parts on it, by the part's type.
 */
public final class ViewInjector {

    /**
     * Holds only static methods, so no instance is made.
     */
    private ViewInjector() {
    }

    public static void inject(DocumentBaseOverlayView view, GestureHandler gestureHandler) {
        view.gestureHandler = gestureHandler;
    }

    public static void inject(DocumentBaseOverlayView view, CaptureMessagesFrame captureMessagesFrame) {
        view.captureMessagesFrame = captureMessagesFrame;
    }

    public static void inject(DocumentBaseOverlayView view, InstantFocusManager focusManager) {
        view.focusManager = focusManager;
    }

    public static void inject(DocumentBaseOverlayView view, CircleAnimationView circleAnimationView) {
        view.circleAnimationView = circleAnimationView;
    }

    public static void inject(DocumentBaseOverlayView view, ProgressOverlay progressOverlay) {
        view.progressOverlay = progressOverlay;
    }

    public static void inject(DocumentBaseOverlayView view, OverlayView overlayView) {
        view.overlayView = overlayView;
    }
}
