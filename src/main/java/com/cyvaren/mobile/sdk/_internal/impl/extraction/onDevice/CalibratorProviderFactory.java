/*
 * Builds a pipeline Component from an IdNumberFieldNamer by passing it to
 * ExtractionModule.provideIdNumberFieldNamerComponent. Instances keep the module and a Provider2,
 * and they resolve the namer lazily on each get() or provideDetector() call. The static
 * proxyDetector does the same work with a namer the caller already holds.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.idprocessing.IdNumberFieldNamer;
import com.cyvaren.mobile.sdk.pipeline.Component;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class CalibratorProviderFactory implements ObjectProvider {
  private final ExtractionModule module;

  private final Provider2<IdNumberFieldNamer> sourceProvider;

  public CalibratorProviderFactory (final ExtractionModule module, final Provider2<IdNumberFieldNamer> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  /**
   * ObjectProvider entry point: it returns the provideDetector() Component typed as Object, so
   * callers must cast.
   */
  @Override
  public Object get() {
    return provideDetector();
  }

  /**
   * Nothing is cached: each call asks sourceProvider again and calls the module again.
   */
  public Component provideDetector() {
    return NullChecks.checkNotNull(module.provideIdNumberFieldNamerComponent(sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CalibratorProviderFactory create(final ExtractionModule module, final Provider2<IdNumberFieldNamer> source) {
    return new CalibratorProviderFactory(module, source);
  }

  public static Component proxyDetector(final ExtractionModule instance, final IdNumberFieldNamer primary) {
    return NullChecks.checkNotNull(instance.provideIdNumberFieldNamerComponent(primary), "Cannot return null from a non-@Nullable @Provides method");
  }
}
