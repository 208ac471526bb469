/*
 * Supplies a ProgressOverlay by passing a ProgressOverlayView from a Provider2 to
 * ProvidersModule.provideProgressOverlay and checking the result with NullChecks.checkNotNull.
 * get() is the untyped entry used through ObjectProvider and forwards to provideViewHolder().
 * proxyProvideViewHolder runs the same call on a view the caller already has.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.ProgressOverlayView;
import com.cyvaren.mobile.sdk._internal.view.ProgressOverlay;

import app.core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class ViewHolderFactory implements ObjectProvider {
  private final ProvidersModule module;

  private final Provider2<ProgressOverlayView> provider;

  @Override
  public Object get() {
    return provideViewHolder();
  }

  public ViewHolderFactory(ProvidersModule module, Provider2<ProgressOverlayView> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * A ProgressOverlayView is requested from the provider on each call, before the module runs.
   */
  public ProgressOverlay provideViewHolder() {
    return NullChecks.checkNotNull(module.provideProgressOverlay(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ViewHolderFactory create(ProvidersModule module,
      Provider2<ProgressOverlayView> provider) {
    return new ViewHolderFactory(module, provider);
  }

  public static ProgressOverlay proxyProvideViewHolder(ProvidersModule instance,
      ProgressOverlayView provider) {
    return NullChecks.checkNotNull(instance.provideProgressOverlay(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
