/*
 * Builds a pipeline Component from three inputs, a BackClassIdPresenter, an IdExtractionSource and
 * an Engine, via ExtractionModule.provideBackClassIdPresenterComponent. The factory holds one
 * Provider2 per input and resolves all three on each get() or provideDetector() call.
 * proxyDetector takes the three values directly instead.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.Engine;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionSource;
import com.cyvaren.mobile.sdk.idadapters.BackClassIdPresenter;
import com.cyvaren.mobile.sdk.pipeline.Component;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class ClassifierProviderFactory implements ObjectProvider {
  private final ExtractionModule module;

  private final Provider2<BackClassIdPresenter> primaryProvider;

  private final Provider2<IdExtractionSource> idProvider;

  private final Provider2<Engine> contextProvider;

  public ClassifierProviderFactory (final ExtractionModule module, final Provider2<BackClassIdPresenter> primaryProvider, final Provider2<IdExtractionSource> idProvider, final Provider2<Engine> contextProvider) {
    this.module = module;
    this.primaryProvider = primaryProvider;
    this.idProvider = idProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return provideDetector();
  }

  public Component provideDetector() {
    // Java evaluates arguments left to right, so primaryProvider, idProvider and contextProvider
    // are asked in that order before the module is called. If one of them throws, the later ones
    // are not asked and no Component is built.
    return NullChecks.checkNotNull(module.provideBackClassIdPresenterComponent(primaryProvider.get(), idProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The parameter order matches the constructor: presenter provider, then id source provider, then
   * Engine provider.
   */
  public static ClassifierProviderFactory create(final ExtractionModule module, final Provider2<BackClassIdPresenter> primary, final Provider2<IdExtractionSource> id, final Provider2<Engine> provider) {
    return new ClassifierProviderFactory(module, primary, id, provider);
  }

  public static Component proxyDetector(final ExtractionModule instance, final BackClassIdPresenter primary, final IdExtractionSource id, final Engine context) {
    return NullChecks.checkNotNull(instance.provideBackClassIdPresenterComponent(primary, id, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
