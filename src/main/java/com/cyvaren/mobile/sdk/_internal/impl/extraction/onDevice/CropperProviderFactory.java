/*
 * Produces a pipeline Component from a CpfFieldNamer through
 * ExtractionModule.provideCpfFieldNamerComponent. Instance calls to get() or provideDetector()
 * fetch the namer from sourceProvider each time. The static proxyDetector accepts a namer
 * directly, so code that already holds one need not wrap it in a Provider2.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.idprocessing.CpfFieldNamer;
import com.cyvaren.mobile.sdk.pipeline.Component;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class CropperProviderFactory implements ObjectProvider {
  private final ExtractionModule module;

  private final Provider2<CpfFieldNamer> sourceProvider;

  public CropperProviderFactory (final ExtractionModule module, final Provider2<CpfFieldNamer> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public Object get() {
    return provideDetector();
  }

  public Component provideDetector() {
    return NullChecks.checkNotNull(module.provideCpfFieldNamerComponent(sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut for the constructor; it does no checking of module or source.
   */
  public static CropperProviderFactory create(final ExtractionModule module, final Provider2<CpfFieldNamer> source) {
    return new CropperProviderFactory(module, source);
  }

  public static Component proxyDetector(final ExtractionModule instance, final CpfFieldNamer primary) {
    return NullChecks.checkNotNull(instance.provideCpfFieldNamerComponent(primary), "Cannot return null from a non-@Nullable @Provides method");
  }
}
