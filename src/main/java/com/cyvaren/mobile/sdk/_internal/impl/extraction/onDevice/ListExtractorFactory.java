/*
 * Obtains a Component from ExtractionModule.provideClearImagesStage, given an ImageReleaseStep
 * fetched from the stored nZ field each time one is requested. get() forwards to provideExtractor;
 * the static checkedProvide accepts the ImageReleaseStep directly. Both paths pass the module's
 * result to Checks.checkNotNull.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.BG;
import app.core.nZ;
import core.Checks;
import com.cyvaren.mobile.sdk.idprocessing.ImageReleaseStep;
import com.cyvaren.mobile.sdk.pipeline.Component;

public final class ListExtractorFactory implements BG {
  private final ExtractionModule module;

  private final nZ<ImageReleaseStep> source;

  @Override
  public Object get() {
    return provideExtractor();
  }

  public ListExtractorFactory(ExtractionModule module, nZ<ImageReleaseStep> source) {
    this.module = module;
    this.source = source;
  }

  public Component provideExtractor() {
    // Nothing is cached, so every call reaches the module again.
    return Checks.checkNotNull(module.provideClearImagesStage(source.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ListExtractorFactory create(ExtractionModule module,
      nZ<ImageReleaseStep> source) {
    return new ListExtractorFactory(module, source);
  }

  public static Component checkedProvide(ExtractionModule module, ImageReleaseStep source) {
    return Checks.checkNotNull(module.provideClearImagesStage(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
