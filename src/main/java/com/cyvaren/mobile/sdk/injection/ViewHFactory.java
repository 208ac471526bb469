package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewHModel;
import com.cyvaren.mobile.sdk._internal.view.ViewHost;

import app.core.BG;
import app.core.nZ;
import core.Checks;

/**
 * Produces a ViewHost through ProvidersModule.provideViewH from a freshly provided ViewHModel.
 */
public final class ViewHFactory implements BG {
  private final ProvidersModule module;

  private final nZ<ViewHModel> provider;

  public ViewHFactory(ProvidersModule module, nZ<ViewHModel> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    // Raw BG get() forwards to the typed getter.
    return getViewH();
  }

  public ViewHost getViewH() {
    return provideViewH(module, provider.get());
  }

  public static ViewHFactory create(ProvidersModule module,
      nZ<ViewHModel> provider) {
    return new ViewHFactory(module, provider);
  }

  public static ViewHost provideViewH(ProvidersModule instance, ViewHModel arg0) {
    // A null from provideViewH is rejected with the message.
    return Checks.checkNotNull(instance.provideViewH(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
