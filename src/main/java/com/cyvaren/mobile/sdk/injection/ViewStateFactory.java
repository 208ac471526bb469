/*
 * Supplies a SelfieFrameView by handing a SelfieFrameOverlayView from a Provider2 to
 * ProvidersModule.provideSelfieFrameView and checking the module's result with
 * NullChecks.checkNotNull. get() forwards to provideViewState(). proxyProvideViewState does the
 * same for an overlay view the caller passes in, and create() mirrors the constructor.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.SelfieFrameOverlayView;
import com.cyvaren.mobile.sdk._internal.view.SelfieFrameView;

import app.core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class ViewStateFactory implements ObjectProvider {
  private final ProvidersModule module;

  private final Provider2<SelfieFrameOverlayView> provider;

  @Override
  public Object get() {
    return provideViewState();
  }

  public ViewStateFactory(ProvidersModule module, Provider2<SelfieFrameOverlayView> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Every call reads the provider and calls the module anew; nothing is cached.
   */
  public SelfieFrameView provideViewState() {
    return NullChecks.checkNotNull(module.provideSelfieFrameView(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ViewStateFactory create(ProvidersModule module,
      Provider2<SelfieFrameOverlayView> provider) {
    return new ViewStateFactory(module, provider);
  }

  public static SelfieFrameView proxyProvideViewState(ProvidersModule instance,
      SelfieFrameOverlayView provider) {
    return NullChecks.checkNotNull(instance.provideSelfieFrameView(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
