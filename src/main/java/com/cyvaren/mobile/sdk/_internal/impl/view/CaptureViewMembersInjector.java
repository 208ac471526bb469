/*
 * Assigns three dependencies to an already constructed CaptureView by writing its fields directly.
 * The fields must therefore be visible within this package. injectMembers() and
 * injectCaptureView() fetch each value from its provider at call time and hand it to one static
 * setter per field. CaptureViewFactory calls those same setters after construction, so the
 * field-assignment logic lives only here.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import di.MembersInjector;
import app.core.Provider2;
import com.cyvaren.mobile.sdk._internal.capture.ViewAnnouncer;
import com.cyvaren.mobile.sdk._internal.view.OrientationLayoutHelper;
import com.cyvaren.mobile.sdk._internal.view.OverlayFrameHost;

public final class CaptureViewMembersInjector implements MembersInjector {
    private final Provider2<ViewAnnouncer> viewAnnouncer;

    private final Provider2<OverlayFrameHost> overlayFrameHost;

    private final Provider2<OrientationLayoutHelper> orientationLayoutHelper;

    public CaptureViewMembersInjector(Provider2<ViewAnnouncer> viewAnnouncer, Provider2<OverlayFrameHost> overlayFrameHost, Provider2<OrientationLayoutHelper> orientationLayoutHelper) {
        this.viewAnnouncer = viewAnnouncer;
        this.overlayFrameHost = overlayFrameHost;
        this.orientationLayoutHelper = orientationLayoutHelper;
    }

    @Override // di.MembersInjector
    public void injectMembers(Object captureView) {
        // Any non-CaptureView argument throws ClassCastException here; a null passes the cast and
        // then fails with NullPointerException in the first setter.
        injectCaptureView((CaptureView) captureView);
    }

    /**
     * The class implements the raw MembersInjector, so this return is an unchecked conversion to
     * the typed interface.
     */
    public static MembersInjector<CaptureView> create(Provider2<ViewAnnouncer> viewAnnouncer, Provider2<OverlayFrameHost> overlayFrameHost, Provider2<OrientationLayoutHelper> orientationLayoutHelper) {
        return new CaptureViewMembersInjector(viewAnnouncer, overlayFrameHost, orientationLayoutHelper);
    }

    /**
     * Providers are queried on every call, so injecting twice may assign different objects,
     * depending on what each provider returns.
     */
    public void injectCaptureView(CaptureView captureView) {
        setViewAnnouncer(captureView, this.viewAnnouncer.get());
        setOverlayFrameHost(captureView, this.overlayFrameHost.get());
        setOrientationLayoutHelper(captureView, this.orientationLayoutHelper.get());
    }

    /**
     * Static so the factory can set fields without holding an injector instance.
     */
    public static void setViewAnnouncer(CaptureView instance, ViewAnnouncer viewAnnouncer) {
        instance.viewAnnouncer = viewAnnouncer;
    }

    public static void setOverlayFrameHost(CaptureView instance, OverlayFrameHost overlayFrameHost) {
        instance.overlayFrameHost = overlayFrameHost;
    }

    public static void setOrientationLayoutHelper(CaptureView instance, OrientationLayoutHelper orientationLayoutHelper) {
        instance.orientationLayoutHelper = orientationLayoutHelper;
    }
}
