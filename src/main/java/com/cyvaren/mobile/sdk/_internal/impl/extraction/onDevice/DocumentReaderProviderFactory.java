/*
 * Creates a pipeline Component from a BitmapAdapter and a FieldMatcher by calling
 * ExtractionModule.provideBitmapAdapterComponent. The factory keeps one Provider2 for each input
 * and draws both on every get() or provideDetector() call. proxyDetector takes both objects
 * directly.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher;
import com.cyvaren.mobile.sdk.idadapters.BitmapAdapter;
import com.cyvaren.mobile.sdk.pipeline.Component;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class DocumentReaderProviderFactory implements ObjectProvider {
  private final ExtractionModule module;

  private final Provider2<BitmapAdapter> primaryProvider;

  private final Provider2<FieldMatcher> idFieldProvider;

  public DocumentReaderProviderFactory (final ExtractionModule module, final Provider2<BitmapAdapter> primaryProvider, final Provider2<FieldMatcher> idFieldProvider) {
    this.module = module;
    this.primaryProvider = primaryProvider;
    this.idFieldProvider = idFieldProvider;
  }

  /**
   * Returns the same Component as provideDetector(), typed as Object for ObjectProvider callers.
   */
  @Override
  public Object get() {
    return provideDetector();
  }

  /**
   * primaryProvider is resolved before idFieldProvider because Java evaluates arguments left to
   * right. The module's result, null or not, goes through NullChecks.checkNotNull before it is
   * returned.
   */
  public Component provideDetector() {
    return NullChecks.checkNotNull(module.provideBitmapAdapterComponent(primaryProvider.get(), idFieldProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DocumentReaderProviderFactory create(final ExtractionModule module, final Provider2<BitmapAdapter> primary, final Provider2<FieldMatcher> idField) {
    return new DocumentReaderProviderFactory(module, primary, idField);
  }

  public static Component proxyDetector(final ExtractionModule instance, final BitmapAdapter primary, final FieldMatcher idField) {
    return NullChecks.checkNotNull(instance.provideBitmapAdapterComponent(primary, idField), "Cannot return null from a non-@Nullable @Provides method");
  }
}
