package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk.api.ResultProcessor;
import com.cyvaren.mobile.sdk.primary.PrimaryProcessor;
import com.cyvaren.mobile.sdk.secondary.SecondaryProcessor;

import app.core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

/**
 * Supplies the ResultProcessor by handing both a PrimaryProcessor and a SecondaryProcessor to
 * ProvidersModule.provideApiSelector.
 */
public final class ResultProcessorFactory implements ObjectProvider {
  private final ProvidersModule module;

  private final Provider2<PrimaryProcessor> firstProvider;

  private final Provider2<SecondaryProcessor> secondProvider;

  @Override
  public Object get() {
    return provideResultProcessor();
  }

  public ResultProcessorFactory(ProvidersModule module,
      Provider2<PrimaryProcessor> firstProvider,
      Provider2<SecondaryProcessor> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public ResultProcessor provideResultProcessor() {
    // The primary provider is called before the secondary one, since Java evaluates arguments left
    // to right. If that order matters, keep it. A null result throws.
    return NullChecks.checkNotNull(module.provideApiSelector(firstProvider.get(), secondProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ResultProcessorFactory create(ProvidersModule module,
      Provider2<PrimaryProcessor> firstProvider,
      Provider2<SecondaryProcessor> secondProvider) {
    return new ResultProcessorFactory(module, firstProvider, secondProvider);
  }

  /**
   * Static variant that takes already built processors and applies the same null check.
   */
  public static ResultProcessor proxyProvideResultProcessor(ProvidersModule instance,
      PrimaryProcessor firstProvider, SecondaryProcessor secondProvider) {
    return NullChecks.checkNotNull(instance.provideApiSelector(firstProvider, secondProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
