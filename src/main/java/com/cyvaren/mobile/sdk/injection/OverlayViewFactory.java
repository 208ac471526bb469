package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.OverlayFrameViewImpl;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;

import app.core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

/**
 * Wraps ProvidersModule.provideOverlayView so the container can obtain an IOverlayView through the
 * untyped ObjectProvider interface.
 */
public final class OverlayViewFactory implements ObjectProvider {
  private final ProvidersModule module;

  private final Provider2<OverlayFrameViewImpl> provider;

  @Override
  public Object get() {
    return provideOverlayView();
  }

  public OverlayViewFactory(ProvidersModule module, Provider2<OverlayFrameViewImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  public IOverlayView provideOverlayView() {
    // A fresh OverlayFrameViewImpl is requested from the provider on each call; a null result from the
    // module throws instead of being handed on.
    return NullChecks.checkNotNull(module.provideOverlayView(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OverlayViewFactory create(ProvidersModule module, Provider2<OverlayFrameViewImpl> provider) {
    return new OverlayViewFactory(module, provider);
  }

  /**
   * Static entry point for callers that already hold an OverlayFrameViewImpl; applies the same null check.
   */
  public static IOverlayView proxyProvideOverlayView(ProvidersModule instance, OverlayFrameViewImpl provider) {
    return NullChecks.checkNotNull(instance.provideOverlayView(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
