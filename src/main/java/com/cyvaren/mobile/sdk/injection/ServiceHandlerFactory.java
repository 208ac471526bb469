/*
 * Supplies a StringIdGenerator by handing a StringIdGeneratorImpl from a Provider2 to
 * ProvidersModule.provideStringIdGenerator and checking the module's result with
 * NullChecks.checkNotNull. get() and provideServiceHandler() form the instance path.
 * proxyProvideServiceHandler applies the same call and check to an implementation the caller
 * passes in.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.StringIdGenerator;
import com.cyvaren.mobile.sdk._internal.impl.StringIdGeneratorImpl;

import app.core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class ServiceHandlerFactory implements ObjectProvider {
  private final ProvidersModule module;

  private final Provider2<StringIdGeneratorImpl> provider;

  @Override
  public Object get() {
    return provideServiceHandler();
  }

  public ServiceHandlerFactory(ProvidersModule module, Provider2<StringIdGeneratorImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Reads the provider on every call and stores nothing, so each request reaches the module again.
   */
  public StringIdGenerator provideServiceHandler() {
    return NullChecks.checkNotNull(module.provideStringIdGenerator(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServiceHandlerFactory create(ProvidersModule module, Provider2<StringIdGeneratorImpl> provider) {
    return new ServiceHandlerFactory(module, provider);
  }

  public static StringIdGenerator proxyProvideServiceHandler(ProvidersModule instance, StringIdGeneratorImpl provider) {
    return NullChecks.checkNotNull(instance.provideStringIdGenerator(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
