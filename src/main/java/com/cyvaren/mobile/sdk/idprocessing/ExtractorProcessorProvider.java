/*
 * Builds a new ExtractorProcessor on each provide() or get() call, handing it the FieldMatcher
 * that the stored provider returns at that moment. get() only forwards to provide() to meet the
 * ObjectProvider contract, and create() is a static wrapper around the constructor.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import app.core.ObjectProvider;
import app.core.Provider2;

import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher;

public final class ExtractorProcessorProvider implements ObjectProvider {

  private final Provider2<FieldMatcher> extractorProvider;

  public ExtractorProcessorProvider(Provider2<FieldMatcher> extractorProvider) {
    this.extractorProvider = extractorProvider;
  }

  public ExtractorProcessor provide() {
    return new ExtractorProcessor(extractorProvider.get());
  }

  @Override
  public Object get() {
    return provide();
  }

  public static ExtractorProcessorProvider create(Provider2<FieldMatcher> extractorProvider) {
    return new ExtractorProcessorProvider(extractorProvider);
  }
}
