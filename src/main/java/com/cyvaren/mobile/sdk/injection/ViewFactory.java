/*
 * Supplies the OverlayFrameHost binding by passing a CaptureView from sourceProvider through
 * ProvidersModule.provideOverlayFrameHost, which returns that same view typed as the host
 * interface.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.CaptureView;
import com.cyvaren.mobile.sdk._internal.view.OverlayFrameHost;

import core.InstanceProvider;
import core.NullChecks;
import app.core.ObjectProvider;

public final class ViewFactory implements ObjectProvider {
    private final ProvidersModule module;

    private final InstanceProvider<CaptureView> sourceProvider;

    /**
     * Runs createView, so every call asks sourceProvider for a CaptureView.
     */
    @Override
    public Object get() {
        return createView();
    }

    public ViewFactory(ProvidersModule module, InstanceProvider<CaptureView> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    public OverlayFrameHost createView() {
        return NullChecks.checkNotNull(module.provideOverlayFrameHost(sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ViewFactory create(ProvidersModule module,
            InstanceProvider<CaptureView> sourceProvider) {
        return new ViewFactory(module, sourceProvider);
    }

    /**
     * Static form for a caller that already has the CaptureView; the provider is bypassed and the
     * null check remains.
     */
    public static OverlayFrameHost provideView(ProvidersModule module, CaptureView source) {
        return NullChecks.checkNotNull(module.provideOverlayFrameHost(source), "Cannot return null from a non-@Nullable @Provides method");
    }
}
