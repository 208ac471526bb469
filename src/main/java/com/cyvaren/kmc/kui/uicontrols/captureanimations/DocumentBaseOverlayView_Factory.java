/*
 * Builds a DocumentBaseOverlayView from a Context and then hands it six collaborators, one at a
 * time, through ViewInjector.inject. Each dependency comes from its own provider. The providers
 * are stored when the factory is built and are called only inside get, so every call to get builds
 * a new view. The static newDocumentBaseOverlayView builds the bare view with nothing injected.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewInjector;
import com.cyvaren.mobile.sdk._internal.view.CaptureMessagesFrame;
import com.cyvaren.mobile.sdk._internal.view.CircleAnimationView;
import com.cyvaren.mobile.sdk._internal.view.GestureHandler;
import com.cyvaren.mobile.sdk._internal.impl.camera.focus.InstantFocusManager;
import com.cyvaren.mobile.sdk._internal.view.OverlayView;
import com.cyvaren.mobile.sdk._internal.view.ProgressOverlay;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class DocumentBaseOverlayView_Factory implements ObjectProvider<DocumentBaseOverlayView> {
    private final Provider2<Context> contextProvider;
    private final Provider2<GestureHandler> gestureProvider;
    /**
     * Despite the field names, this provider supplies the CaptureMessagesFrame. Likewise
     * previewProvider supplies the InstantFocusManager, frameProvider the CircleAnimationView and
     * animationProvider the ProgressOverlay.
     */
    private final Provider2<CaptureMessagesFrame> cameraProvider;
    private final Provider2<InstantFocusManager> previewProvider;
    private final Provider2<CircleAnimationView> frameProvider;
    private final Provider2<ProgressOverlay> animationProvider;
    private final Provider2<OverlayView> overlayProvider;

    /**
     * Each provider is only stored here, so no dependency is created until get runs.
     */
    public DocumentBaseOverlayView_Factory(final Provider2<Context> contextProvider,
                                           final Provider2<GestureHandler> gestureProvider,
                                           final Provider2<CaptureMessagesFrame> cameraProvider,
                                           final Provider2<InstantFocusManager> previewProvider,
                                           final Provider2<CircleAnimationView> frameProvider,
                                           final Provider2<ProgressOverlay> animationProvider,
                                           final Provider2<OverlayView> overlayProvider) {
        this.contextProvider = contextProvider;
        this.gestureProvider = gestureProvider;
        this.cameraProvider = cameraProvider;
        this.previewProvider = previewProvider;
        this.frameProvider = frameProvider;
        this.animationProvider = animationProvider;
        this.overlayProvider = overlayProvider;
    }

    @Override
    public DocumentBaseOverlayView get() {
        // Each call to get calls every provider again. Whether two views share a collaborator
        // depends on what that provider returns.
        final DocumentBaseOverlayView ret = new DocumentBaseOverlayView(contextProvider.get());
        // The injection order is gesture handler, messages frame, focus manager, circle animation,
        // progress overlay and then overlay view. DocumentBaseOverlayView_MembersInjector uses
        // this same order.
        ViewInjector.inject(ret , gestureProvider.get());
        ViewInjector.inject(ret, cameraProvider.get());
        ViewInjector.inject(ret, previewProvider.get());
        ViewInjector.inject(ret, frameProvider.get());
        ViewInjector.inject(ret, animationProvider.get());
        ViewInjector.inject(ret, overlayProvider.get());
        return ret;
    }

    /**
     * Static entry point equivalent to the constructor, taking the providers in the same order.
     */
    public static DocumentBaseOverlayView_Factory create(final Provider2<Context> contextProvider,
                                                         final Provider2<GestureHandler> gestureProvider,
                                                         final Provider2<CaptureMessagesFrame> cameraProvider,
                                                         final Provider2<InstantFocusManager> previewProvider,
                                                         final Provider2<CircleAnimationView> frameProvider,
                                                         final Provider2<ProgressOverlay> animationProvider,
                                                         final Provider2<OverlayView> overlayProvider) {
        return new DocumentBaseOverlayView_Factory(contextProvider,
                gestureProvider,
                cameraProvider,
                previewProvider,
                frameProvider,
                animationProvider,
                overlayProvider);
    }

    /**
     * Returns the view with none of the six collaborators injected. A caller must inject them
     * separately, for example through DocumentBaseOverlayView_MembersInjector.
     */
    public static DocumentBaseOverlayView newDocumentBaseOverlayView(final Context context) {
        return new DocumentBaseOverlayView(context);
    }
}
