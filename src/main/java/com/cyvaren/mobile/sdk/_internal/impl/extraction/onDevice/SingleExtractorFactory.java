/*
 * Obtains a Component from ExtractionModule.provideAustriaTitleFullNameStage, passing it a
 * TitleFullNameProcessor that is read from the stored nZ field whenever one is requested. The
 * instance path and the static checkedProvide, which accepts the TitleFullNameProcessor directly,
 * both pass the module's result to Checks.checkNotNull with a message about null returns.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.BG;
import app.core.nZ;
import core.Checks;
import com.cyvaren.mobile.sdk.idprocessing.TitleFullNameProcessor;
import com.cyvaren.mobile.sdk.pipeline.Component;

public final class SingleExtractorFactory implements BG {
  private final ExtractionModule module;

  private final nZ<TitleFullNameProcessor> source;

  @Override
  public Object get() {
    return provideExtractor();
  }

  /**
   * Stores the references unchecked; the source is not read until provideExtractor runs.
   */
  public SingleExtractorFactory(ExtractionModule module,
      nZ<TitleFullNameProcessor> source) {
    this.module = module;
    this.source = source;
  }

  public Component provideExtractor() {
    // Nothing is kept between calls, so each request calls the module again.
    return Checks.checkNotNull(module.provideAustriaTitleFullNameStage(source.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SingleExtractorFactory create(ExtractionModule module,
      nZ<TitleFullNameProcessor> source) {
    return new SingleExtractorFactory(module, source);
  }

  public static Component checkedProvide(ExtractionModule module, TitleFullNameProcessor source) {
    return Checks.checkNotNull(module.provideAustriaTitleFullNameStage(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
