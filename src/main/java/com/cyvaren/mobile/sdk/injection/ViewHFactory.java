/*
 * Turns a ProgressViewImpl into a ProgressView: get() calls getViewH(), which takes an
 * implementation from the nZ field and passes it with the stored module to the static
 * provideViewH.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.ProgressViewImpl;
import com.cyvaren.mobile.sdk._internal.view.ProgressView;

import app.core.BG;
import app.core.nZ;
import core.Checks;

/**
 * Produces a ProgressView through ProvidersModule.provideProgressView from a freshly provided ProgressViewImpl.
 */
public final class ViewHFactory implements BG {
  private final ProvidersModule module;

  /**
   * Read each time getViewH runs; the factory keeps no view itself.
   */
  private final nZ<ProgressViewImpl> provider;

  public ViewHFactory(ProvidersModule module, nZ<ProgressViewImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Returns the same ProgressView as getViewH, typed as Object.
   */
  @Override
  public Object get() {
    return getViewH();
  }

  public ProgressView getViewH() {
    return provideViewH(module, provider.get());
  }

  /**
   * Equivalent to the constructor; both arguments are stored unchecked.
   */
  public static ViewHFactory create(ProvidersModule module,
      nZ<ProgressViewImpl> provider) {
    return new ViewHFactory(module, provider);
  }

  public static ProgressView provideViewH(ProvidersModule instance, ProgressViewImpl arg0) {
    // A null from provideProgressView is rejected with the message.
    return Checks.checkNotNull(instance.provideProgressView(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
