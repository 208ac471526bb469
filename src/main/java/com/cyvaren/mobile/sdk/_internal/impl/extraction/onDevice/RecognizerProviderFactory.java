/*
 * Builds a pipeline Component from a FrontClassIdPresenter, an IdExtractionSource and an Engine
 * via ExtractionModule.provideFrontClassIdPresenterComponent. One Provider2 per input is stored,
 * and each get() or provideDetector() call resolves all three before calling the module.
 * proxyDetector makes the same call with objects supplied by the caller.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.Engine;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionSource;
import com.cyvaren.mobile.sdk.idadapters.FrontClassIdPresenter;
import com.cyvaren.mobile.sdk.pipeline.Component;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class RecognizerProviderFactory implements ObjectProvider {
  private final ExtractionModule module;

  private final Provider2<FrontClassIdPresenter> primaryProvider;

  private final Provider2<IdExtractionSource> idProvider;

  private final Provider2<Engine> contextProvider;

  public RecognizerProviderFactory (final ExtractionModule module, final Provider2<FrontClassIdPresenter> primaryProvider, final Provider2<IdExtractionSource> idProvider, final Provider2<Engine> contextProvider) {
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
    // The providers are asked in argument order: primaryProvider, then idProvider, then
    // contextProvider. If any one throws, those after it are not asked and the module is not
    // called.
    return NullChecks.checkNotNull(module.provideFrontClassIdPresenterComponent(primaryProvider.get(), idProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The create parameters map one to one, in order, onto the constructor's parameters.
   */
  public static RecognizerProviderFactory create(final ExtractionModule module, final Provider2<FrontClassIdPresenter> primary, final Provider2<IdExtractionSource> id, final Provider2<Engine> provider) {
    return new RecognizerProviderFactory(module, primary, id, provider);
  }

  public static Component proxyDetector(final ExtractionModule instance, final FrontClassIdPresenter primary, final IdExtractionSource id, final Engine context) {
    return NullChecks.checkNotNull(instance.provideFrontClassIdPresenterComponent(primary, id, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
