/*
 * Builds fully wired CaptureView instances from five providers. The context and message view go to
 * the CaptureView constructor. The other three dependencies are then assigned through the static
 * setters of CaptureViewMembersInjector, so both classes fill those fields the same way. get()
 * forwards to newCaptureView(), so each call makes a new view and calls get() on every provider
 * again. createInstance() uses only the constructor and leaves the three injected fields for the
 * caller to assign.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;

import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk._internal.capture.ViewAnnouncer;
import com.cyvaren.mobile.sdk._internal.view.CaptureMessageView;
import com.cyvaren.mobile.sdk._internal.view.OrientationLayoutHelper;
import com.cyvaren.mobile.sdk._internal.view.OverlayFrameHost;

public final class CaptureViewFactory implements ObjectProvider {
    private final Provider2<Context> context;

    private final Provider2<CaptureMessageView> messageView;

    private final Provider2<ViewAnnouncer> viewAnnouncer;

    private final Provider2<OverlayFrameHost> overlayFrameHost;

    private final Provider2<OrientationLayoutHelper> orientationLayoutHelper;

    public CaptureViewFactory(Provider2<Context> context, Provider2<CaptureMessageView> messageView, Provider2<ViewAnnouncer> viewAnnouncer, Provider2<OverlayFrameHost> overlayFrameHost, Provider2<OrientationLayoutHelper> orientationLayoutHelper) {
        this.context = context;
        this.messageView = messageView;
        this.viewAnnouncer = viewAnnouncer;
        this.overlayFrameHost = overlayFrameHost;
        this.orientationLayoutHelper = orientationLayoutHelper;
    }

    @Override // app.core.ObjectProvider
    public Object get() {
        // Returns Object to satisfy the raw ObjectProvider interface; callers needing the concrete
        // type can call newCaptureView() directly.
        return newCaptureView();
    }

    public static CaptureViewFactory create(Provider2<Context> context, Provider2<CaptureMessageView> messageView, Provider2<ViewAnnouncer> viewAnnouncer, Provider2<OverlayFrameHost> overlayFrameHost, Provider2<OrientationLayoutHelper> orientationLayoutHelper) {
        return new CaptureViewFactory(context, messageView, viewAnnouncer, overlayFrameHost, orientationLayoutHelper);
    }

    public CaptureView newCaptureView() {
        // Only two dependencies exist while the CaptureView constructor runs; the three below are
        // assigned afterwards, so the constructor cannot rely on this factory having set them.
        CaptureView instance = new CaptureView(this.context.get(), this.messageView.get());
        // The setters run in a fixed order: announcer, overlay host, orientation helper, each
        // taken from its provider at this moment.
        CaptureViewMembersInjector.setViewAnnouncer(instance, this.viewAnnouncer.get());
        CaptureViewMembersInjector.setOverlayFrameHost(instance, this.overlayFrameHost.get());
        CaptureViewMembersInjector.setOrientationLayoutHelper(instance, this.orientationLayoutHelper.get());
        return instance;
    }

    /**
     * Unlike newCaptureView(), this skips the field assignments, so a MembersInjector must be
     * applied before the view uses those three dependencies.
     */
    public static CaptureView createInstance(Context context, CaptureMessageView captureMessageView) {
        return new CaptureView(context, captureMessageView);
    }
}
