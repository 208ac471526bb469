/*
 * Builds a Component through ExtractionModule.provideFilterFieldsPipelineStage, given a
 * ResultExtractor fetched from the stored nZ field each time one is requested. The instance route
 * (get, provideExtractor) and the static checkedProvide, which uses the caller's ResultExtractor,
 * both hand the result to Checks.checkNotNull.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.BG;
import app.core.nZ;
import core.Checks;
import com.cyvaren.mobile.sdk.idprocessing.ResultExtractor;
import com.cyvaren.mobile.sdk.pipeline.Component;

public final class ResultExtractorFactory implements BG {
  private final ExtractionModule module;

  private final nZ<ResultExtractor> source;

  @Override
  public Object get() {
    return provideExtractor();
  }

  /**
   * References are kept as given; a null module leads to a NullPointerException only on the first
   * provideExtractor call.
   */
  public ResultExtractorFactory(ExtractionModule module, nZ<ResultExtractor> source) {
    this.module = module;
    this.source = source;
  }

  public Component provideExtractor() {
    // Every call reaches the module again, since no result is stored.
    return Checks.checkNotNull(module.provideFilterFieldsPipelineStage(source.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ResultExtractorFactory create(ExtractionModule module,
      nZ<ResultExtractor> source) {
    return new ResultExtractorFactory(module, source);
  }

  public static Component checkedProvide(ExtractionModule module, ResultExtractor source) {
    return Checks.checkNotNull(module.provideFilterFieldsPipelineStage(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
