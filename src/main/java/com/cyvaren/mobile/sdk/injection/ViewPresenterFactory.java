/*
 * Supplies a CaptureMessageView by passing a CaptureMessageRenderer from a Provider2 to
 * ProvidersModule.provideCaptureMessageView and checking the return value with
 * NullChecks.checkNotNull. The untyped get() from ObjectProvider forwards to
 * provideViewPresenter(). proxyProvideViewPresenter runs the same call and check on a renderer the
 * caller already holds.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.CaptureMessageRenderer;
import com.cyvaren.mobile.sdk._internal.view.CaptureMessageView;

import app.core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class ViewPresenterFactory implements ObjectProvider {
  private final ProvidersModule module;

  private final Provider2<CaptureMessageRenderer> provider;

  @Override
  public Object get() {
    return provideViewPresenter();
  }

  public ViewPresenterFactory(ProvidersModule module,
      Provider2<CaptureMessageRenderer> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * The renderer is fetched per call, not at construction, so building the factory leaves the
   * provider untouched.
   */
  public CaptureMessageView provideViewPresenter() {
    return NullChecks.checkNotNull(module.provideCaptureMessageView(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ViewPresenterFactory create(ProvidersModule module,
      Provider2<CaptureMessageRenderer> provider) {
    return new ViewPresenterFactory(module, provider);
  }

  public static CaptureMessageView proxyProvideViewPresenter(ProvidersModule instance,
      CaptureMessageRenderer provider) {
    return NullChecks.checkNotNull(instance.provideCaptureMessageView(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
