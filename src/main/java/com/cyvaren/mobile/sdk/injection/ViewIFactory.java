package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.ViewInvalidator;
import com.cyvaren.mobile.sdk._internal.view.ViewRefresher;

import app.core.BG;
import app.core.nZ;
import core.Checks;

/**
 * Produces an ViewRefresher from a ViewInvalidator through ProvidersModule.provideViewRefresher.
 */
public final class ViewIFactory implements BG {
  private final ProvidersModule module;

  private final nZ<ViewInvalidator> provider;

  public ViewIFactory(ProvidersModule module, nZ<ViewInvalidator> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    // Raw BG get() forwards to the typed getter.
    return getViewI();
  }

  public ViewRefresher getViewI() {
    return provideViewI(module, provider.get());
  }

  public static ViewIFactory create(ProvidersModule module,
      nZ<ViewInvalidator> provider) {
    return new ViewIFactory(module, provider);
  }

  public static ViewRefresher provideViewI(ProvidersModule instance,
      ViewInvalidator arg0) {
    // A null from provideViewRefresher is rejected with the message, so the view is never null.
    return Checks.checkNotNull(instance.provideViewRefresher(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
