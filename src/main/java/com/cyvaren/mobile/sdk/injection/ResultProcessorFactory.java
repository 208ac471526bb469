/*
 * Produces the ApiSelector for injection from a Camera2ApiSelector and a LegacyApiSelector, each
 * supplied by its own Provider2. get() forwards to provideResultProcessor(), which obtains both
 * before calling ProvidersModule.provideApiSelector and then runs NullChecks.checkNotNull on the
 * module's result. proxyProvideResultProcessor does the same with selectors the caller passes in.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk.permission.ApiSelector;
import com.cyvaren.mobile.sdk.modernapi.Camera2ApiSelector;
import com.cyvaren.mobile.sdk.legacyapi.LegacyApiSelector;

import app.core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

/**
 * Supplies the ApiSelector by handing both a Camera2ApiSelector and a LegacyApiSelector to
 * ProvidersModule.provideApiSelector.
 */
public final class ResultProcessorFactory implements ObjectProvider {
  private final ProvidersModule module;

  private final Provider2<Camera2ApiSelector> firstProvider;

  private final Provider2<LegacyApiSelector> secondProvider;

  @Override
  public Object get() {
    return provideResultProcessor();
  }

  public ResultProcessorFactory(ProvidersModule module,
      Provider2<Camera2ApiSelector> firstProvider,
      Provider2<LegacyApiSelector> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public ApiSelector provideResultProcessor() {
    // Both selectors are obtained on every call, firstProvider before secondProvider by Java's
    // left-to-right argument order, before the module sees either of them.
    return NullChecks.checkNotNull(module.provideApiSelector(firstProvider.get(), secondProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ResultProcessorFactory create(ProvidersModule module,
      Provider2<Camera2ApiSelector> firstProvider,
      Provider2<LegacyApiSelector> secondProvider) {
    return new ResultProcessorFactory(module, firstProvider, secondProvider);
  }

  public static ApiSelector proxyProvideResultProcessor(ProvidersModule instance,
      Camera2ApiSelector firstProvider, LegacyApiSelector secondProvider) {
    return NullChecks.checkNotNull(instance.provideApiSelector(firstProvider, secondProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
