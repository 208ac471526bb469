/*
 * Builds a pipeline Component from an IdBitmapProvider and a FieldMatcher using
 * ExtractionModule.provideIdBitmapProviderComponent. Both inputs are held as Provider2 values and
 * resolved on each get() or provideDetector() call; the resolved values are never stored.
 * proxyDetector is the static path for callers that already have both objects.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher;
import com.cyvaren.mobile.sdk.idadapters.IdBitmapProvider;
import com.cyvaren.mobile.sdk.pipeline.Component;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class ImageRecognizerProviderFactory2 implements ObjectProvider {
  private final ExtractionModule module;

  private final Provider2<IdBitmapProvider> primaryProvider;

  private final Provider2<FieldMatcher> idFieldProvider;

  public ImageRecognizerProviderFactory2 (final ExtractionModule module, final Provider2<IdBitmapProvider> primaryProvider, final Provider2<FieldMatcher> idFieldProvider) {
    this.module = module;
    this.primaryProvider = primaryProvider;
    this.idFieldProvider = idFieldProvider;
  }

  @Override
  public Object get() {
    return provideDetector();
  }

  public Component provideDetector() {
    // primaryProvider is asked before idFieldProvider because Java evaluates arguments left to
    // right. If the first throws, the second is never asked.
    return NullChecks.checkNotNull(module.provideIdBitmapProviderComponent(primaryProvider.get(), idFieldProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ImageRecognizerProviderFactory2 create(final ExtractionModule module, final Provider2<IdBitmapProvider> primary, final Provider2<FieldMatcher> idField) {
    return new ImageRecognizerProviderFactory2(module, primary, idField);
  }

  /**
   * Takes the module as a parameter, so no factory instance is needed.
   */
  public static Component proxyDetector(final ExtractionModule instance, final IdBitmapProvider primary, final FieldMatcher idField) {
    return NullChecks.checkNotNull(instance.provideIdBitmapProviderComponent(primary, idField), "Cannot return null from a non-@Nullable @Provides method");
  }
}
