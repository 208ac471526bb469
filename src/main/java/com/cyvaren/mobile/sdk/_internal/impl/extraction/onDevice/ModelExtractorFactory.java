/*
 * Yields a Component from ExtractionModule.provideExtendPhlDl2001FullNameStage, supplying an
 * ExtractorProcessor read through the stored nZ field whenever provideExtractor or get() runs. The
 * static checkedProvide does the same with a value the caller already holds. Both paths send the
 * result through Checks.checkNotNull.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.BG;
import app.core.nZ;
import core.Checks;
import com.cyvaren.mobile.sdk.idprocessing.ExtractorProcessor;
import com.cyvaren.mobile.sdk.pipeline.Component;

public final class ModelExtractorFactory implements BG {
  private final ExtractionModule module;

  private final nZ<ExtractorProcessor> source;

  @Override
  public Object get() {
    return provideExtractor();
  }

  /**
   * Stores the references unchecked; nothing is read from the source until provideExtractor runs.
   */
  public ModelExtractorFactory(ExtractionModule module, nZ<ExtractorProcessor> source) {
    this.module = module;
    this.source = source;
  }

  public Component provideExtractor() {
    // No result is cached, so every request calls the module again.
    return Checks.checkNotNull(module.provideExtendPhlDl2001FullNameStage(source.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModelExtractorFactory create(ExtractionModule module,
      nZ<ExtractorProcessor> source) {
    return new ModelExtractorFactory(module, source);
  }

  public static Component checkedProvide(ExtractionModule module, ExtractorProcessor source) {
    return Checks.checkNotNull(module.provideExtendPhlDl2001FullNameStage(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
