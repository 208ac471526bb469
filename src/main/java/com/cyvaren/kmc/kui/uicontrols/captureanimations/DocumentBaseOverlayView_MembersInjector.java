/*
 * Injects six collaborators into a DocumentBaseOverlayView that has already been constructed
 * elsewhere, instead of building one as the factory does. Each collaborator comes from a stored
 * provider that is called only in injectMembers. Each value is passed to ViewInjector.inject in
 * the same order the factory uses, so a view receives the same sequence of inject calls whichever
 * way it is set up.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewInjector;
import com.cyvaren.mobile.sdk._internal.view.CaptureMessagesFrame;
import com.cyvaren.mobile.sdk._internal.view.CircleAnimationView;
import com.cyvaren.mobile.sdk._internal.view.GestureHandler;
import com.cyvaren.mobile.sdk._internal.impl.camera.focus.InstantFocusManager;
import com.cyvaren.mobile.sdk._internal.view.OverlayView;
import com.cyvaren.mobile.sdk._internal.view.ProgressOverlay;

import app.core.MembersInjector;
import app.core.Provider2;

public final class DocumentBaseOverlayView_MembersInjector implements MembersInjector<DocumentBaseOverlayView> {

    /**
     * The field names do not match the types: cameraProvider supplies the CaptureMessagesFrame,
     * previewProvider the InstantFocusManager, frameProvider the CircleAnimationView and
     * animationProvider the ProgressOverlay.
     */
    private final Provider2<GestureHandler> gestureProvider;
    private final Provider2<CaptureMessagesFrame> cameraProvider;
    private final Provider2<InstantFocusManager> previewProvider;
    private final Provider2<CircleAnimationView> frameProvider;
    private final Provider2<ProgressOverlay> animationProvider;
    private final Provider2<OverlayView> overlayProvider;

    public DocumentBaseOverlayView_MembersInjector(final Provider2<GestureHandler> gestureProvider,
                                                   final Provider2<CaptureMessagesFrame> cameraProvider,
                                                   final Provider2<InstantFocusManager> previewProvider,
                                                   final Provider2<CircleAnimationView> frameProvider,
                                                   final Provider2<ProgressOverlay> animationProvider,
                                                   final Provider2<OverlayView> overlayProvider) {
        this.gestureProvider = gestureProvider;
        this.cameraProvider = cameraProvider;
        this.previewProvider = previewProvider;
        this.frameProvider = frameProvider;
        this.animationProvider = animationProvider;
        this.overlayProvider = overlayProvider;
    }

    /**
     * Returns the new injector typed as the MembersInjector interface, with the providers taken in
     * constructor order.
     */
    public static MembersInjector<DocumentBaseOverlayView> create(final Provider2<GestureHandler> gestureProvider,
                                                                  final Provider2<CaptureMessagesFrame> cameraProvider,
                                                                  final Provider2<InstantFocusManager> previewProvider,
                                                                  final Provider2<CircleAnimationView> frameProvider,
                                                                  final Provider2<ProgressOverlay> animationProvider,
                                                                  final Provider2<OverlayView> overlayProvider) {
        return new DocumentBaseOverlayView_MembersInjector(gestureProvider,
                cameraProvider,
                previewProvider,
                frameProvider,
                animationProvider,
                overlayProvider);
    }

    @Override
    public void injectMembers(final DocumentBaseOverlayView instance) {
        // Every call pulls a value from all six providers. Calling injectMembers twice on one view
        // therefore repeats all six inject calls with whatever the providers return the second
        // time.
        ViewInjector.inject(instance, gestureProvider.get());
        ViewInjector.inject(instance, cameraProvider.get());
        ViewInjector.inject(instance, previewProvider.get());
        ViewInjector.inject(instance, frameProvider.get());
        ViewInjector.inject(instance, animationProvider.get());
        ViewInjector.inject(instance, overlayProvider.get());
    }
}
