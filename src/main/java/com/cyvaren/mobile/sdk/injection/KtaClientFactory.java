/*
 * Wires a KtaCaller into the injection graph. get() and provideKtaClient() obtain a
 * KtaServiceCaller from a Provider2, pass it to ProvidersModule.provideKtaServiceCaller and check
 * the module's result with NullChecks.checkNotNull. proxyProvideKtaClient takes the
 * KtaServiceCaller directly.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaCaller;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaServiceCaller;

import app.core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

/**
 * Supplies a KtaCaller built from a KtaServiceCaller by ProvidersModule.provideKtaServiceCaller.
 */
public final class KtaClientFactory implements ObjectProvider {
  private final ProvidersModule module;

  private final Provider2<KtaServiceCaller> provider;

  @Override
  public Object get() {
    return provideKtaClient();
  }

  public KtaClientFactory(ProvidersModule module, Provider2<KtaServiceCaller> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Both the provider and the module are consulted on every call, so whether callers share a
   * KtaCaller depends on them, not on this factory.
   */
  public KtaCaller provideKtaClient() {
    return NullChecks.checkNotNull(module.provideKtaServiceCaller(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static KtaClientFactory create(ProvidersModule module,
      Provider2<KtaServiceCaller> provider) {
    return new KtaClientFactory(module, provider);
  }

  public static KtaCaller proxyProvideKtaClient(ProvidersModule instance,
      KtaServiceCaller provider) {
    return NullChecks.checkNotNull(instance.provideKtaServiceCaller(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
