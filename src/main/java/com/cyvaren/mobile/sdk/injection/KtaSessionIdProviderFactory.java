/*
 * Exposes a KtaSessionIdProviderFactoryImpl as IKtaSessionIdProviderFactory: get() calls the typed
 * getter, which takes an implementation from the nZ field and passes it with the stored module to
 * the static provideKtaSessionIdProviderFactory.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaSessionIdProviderFactoryImpl;

import app.core.BG;
import app.core.nZ;
import core.Checks;

public final class KtaSessionIdProviderFactory implements BG {
  private final ProvidersModule module;

  /**
   * Fetched anew each time the typed getter runs; the factory holds only the source, not an
   * instance.
   */
  private final nZ<KtaSessionIdProviderFactoryImpl> provider;

  public KtaSessionIdProviderFactory(ProvidersModule module,
      nZ<KtaSessionIdProviderFactoryImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    return getKtaSessionIdProviderFactory();
  }

  public IKtaSessionIdProviderFactory getKtaSessionIdProviderFactory() {
    return provideKtaSessionIdProviderFactory(module, provider.get());
  }

  public static KtaSessionIdProviderFactory create(ProvidersModule module,
      nZ<KtaSessionIdProviderFactoryImpl> provider) {
    return new KtaSessionIdProviderFactory(module, provider);
  }

  /**
   * Calls the module method of the same name and runs its result through Checks.checkNotNull with
   * a fixed message.
   */
  public static IKtaSessionIdProviderFactory provideKtaSessionIdProviderFactory(
      ProvidersModule instance, KtaSessionIdProviderFactoryImpl arg0) {
    return Checks.checkNotNull(instance.provideKtaSessionIdProviderFactory(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
