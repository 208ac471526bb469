/*
 * Provider-style factory for QuickMrzExtractor. get and newInstance each build a new extractor,
 * asking both providers for a FieldMatcher and an MrzExtractor on every call; create is a static
 * shorthand for the constructor. Each extractor disposes its MrzExtractor in destroy, so whether
 * instances share one depends on what the provider returns.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.quick;

import com.cyvaren.android.abc.quickextractor.MrzExtractor;
import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class QuickMrzExtractorFactory implements ObjectProvider {
  private final Provider2<FieldMatcher> idExtractorProvider;
  private final Provider2<MrzExtractor> mrzExtractorProvider;

  public QuickMrzExtractorFactory(Provider2<FieldMatcher> idExtractorProvider, Provider2<MrzExtractor> mrzExtractorProvider) {
    this.idExtractorProvider = idExtractorProvider;
    this.mrzExtractorProvider = mrzExtractorProvider;
  }

  @Override
  public Object get() {
    return newInstance();
  }

  public QuickMrzExtractor newInstance() {
    // Nothing is cached here; every call consults both providers again.
    return new QuickMrzExtractor(idExtractorProvider.get(), mrzExtractorProvider.get());
  }

  public static QuickMrzExtractorFactory create(Provider2<FieldMatcher> idExtractorProvider, Provider2<MrzExtractor> mrzExtractorProvider) {
    return new QuickMrzExtractorFactory(idExtractorProvider, mrzExtractorProvider);
  }
}
