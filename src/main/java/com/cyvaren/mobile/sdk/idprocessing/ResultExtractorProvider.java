/*
 * Builds a new ResultExtractor for each provide() or get() call, using the DataFieldMerger that
 * the stored provider returns at that time. create() is a static wrapper around the constructor.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import app.core.ObjectProvider;
import app.core.Provider2;

import com.cyvaren.mobile.sdk._internal.extraction.id.DataFieldMerger;

public final class ResultExtractorProvider implements ObjectProvider {

  private final Provider2<DataFieldMerger> extractorProvider;

  public ResultExtractorProvider(Provider2<DataFieldMerger> extractorProvider) {
    this.extractorProvider = extractorProvider;
  }

  public ResultExtractor provide() {
    return new ResultExtractor(extractorProvider.get());
  }

  @Override
  public Object get() {
    return provide();
  }

  public static ResultExtractorProvider create(Provider2<DataFieldMerger> extractorProvider) {
    return new ResultExtractorProvider(extractorProvider);
  }
}
