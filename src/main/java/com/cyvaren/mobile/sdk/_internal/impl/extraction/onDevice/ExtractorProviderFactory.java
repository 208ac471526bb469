/*
 * Wraps an ExtractorSource into a pipeline Component through
 * ExtractionModule.provideExtractorSourceComponent. The factory resolves the source from its
 * Provider2 lazily, on every get() or provideDetector() call, and keeps no result. proxyDetector
 * makes the same module call with a source the caller passes in.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.idprocessing.ExtractorSource;
import com.cyvaren.mobile.sdk.pipeline.Component;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class ExtractorProviderFactory implements ObjectProvider {
  private final ExtractionModule module;

  private final Provider2<ExtractorSource> sourceProvider;

  public ExtractorProviderFactory (final ExtractionModule module, final Provider2<ExtractorSource> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  /**
   * Untyped form of provideDetector(), used through the ObjectProvider interface.
   */
  @Override
  public Object get() {
    return provideDetector();
  }

  public Component provideDetector() {
    return NullChecks.checkNotNull(module.provideExtractorSourceComponent(sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor with the same two arguments.
   */
  public static ExtractorProviderFactory create(final ExtractionModule module, final Provider2<ExtractorSource> source) {
    return new ExtractorProviderFactory(module, source);
  }

  public static Component proxyDetector(final ExtractionModule instance, final ExtractorSource primary) {
    return NullChecks.checkNotNull(instance.provideExtractorSourceComponent(primary), "Cannot return null from a non-@Nullable @Provides method");
  }
}
