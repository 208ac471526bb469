/*
 * Produces a Component from ExtractionModule.provideBackQuickAdjustStage, fed with an
 * ExtractionResultHandler read from the stored nZ field at request time. The instance path and the
 * static checkedProvide both hand the result to Checks.checkNotNull with the same message.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.BG;
import app.core.nZ;
import core.Checks;
import com.cyvaren.mobile.sdk.idadapters.ExtractionResultHandler;
import com.cyvaren.mobile.sdk.pipeline.Component;

public final class InfoExtractorFactory implements BG {
  private final ExtractionModule module;

  private final nZ<ExtractionResultHandler> infoSource;

  @Override
  public Object get() {
    return provideExtractor();
  }

  /**
   * Stores both references without checks; a null module fails with a NullPointerException only
   * once provideExtractor is called.
   */
  public InfoExtractorFactory(ExtractionModule module,
      nZ<ExtractionResultHandler> infoSource) {
    this.module = module;
    this.infoSource = infoSource;
  }

  public Component provideExtractor() {
    // No result is kept, so each call reads the handler again and calls the module anew.
    return Checks.checkNotNull(module.provideBackQuickAdjustStage(infoSource.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static InfoExtractorFactory create(ExtractionModule module,
      nZ<ExtractionResultHandler> infoSource) {
    return new InfoExtractorFactory(module, infoSource);
  }

  public static Component checkedProvide(ExtractionModule module, ExtractionResultHandler infoSource) {
    return Checks.checkNotNull(module.provideBackQuickAdjustStage(infoSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
