/*
 * Produces a pipeline Component from a CardImageExtractor through
 * ExtractionModule.provideCardImageExtractorComponent. The extractor is fetched from
 * sourceProvider each time get() or provideDetector() runs, so the class holds no built state
 * beyond its two final fields. proxyDetector makes the same module call on an extractor passed by
 * the caller.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.idprocessing.CardImageExtractor;
import com.cyvaren.mobile.sdk.pipeline.Component;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class ParserProviderFactory implements ObjectProvider {
  private final ExtractionModule module;

  private final Provider2<CardImageExtractor> sourceProvider;

  public ParserProviderFactory (final ExtractionModule module, final Provider2<CardImageExtractor> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  /**
   * ObjectProvider hook: it returns the same Component as provideDetector(), typed as Object.
   */
  @Override
  public Object get() {
    return provideDetector();
  }

  public Component provideDetector() {
    return NullChecks.checkNotNull(module.provideCardImageExtractorComponent(sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ParserProviderFactory create(final ExtractionModule module, final Provider2<CardImageExtractor> source) {
    return new ParserProviderFactory(module, source);
  }

  public static Component proxyDetector(final ExtractionModule instance, final CardImageExtractor primary) {
    return NullChecks.checkNotNull(instance.provideCardImageExtractorComponent(primary), "Cannot return null from a non-@Nullable @Provides method");
  }
}
