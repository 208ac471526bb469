/*
 * Creates a Component via ExtractionModule.provideBackQuickExtractStage from an IdRegionRecord and
 * a FaceImageHandler obtained through nZ fields when requested. Both the instance path and the
 * static checkedProvide, which takes the two values directly, send the module's result through
 * Checks.checkNotNull with a message about null returns. Nothing is cached between calls.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.BG;
import app.core.nZ;
import core.Checks;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdRegionRecord;
import com.cyvaren.mobile.sdk.idadapters.FaceImageHandler;
import com.cyvaren.mobile.sdk.pipeline.Component;

public final class IdAndTypeExtractorFactory implements BG {
  private final ExtractionModule module;

  private final nZ<IdRegionRecord> idSource;

  private final nZ<FaceImageHandler> infoSource;

  /**
   * Returns Object, so callers using this route must cast to Component.
   */
  @Override
  public Object get() {
    return provideExtractor();
  }

  public IdAndTypeExtractorFactory(ExtractionModule module,
      nZ<IdRegionRecord> idSource, nZ<FaceImageHandler> infoSource) {
    this.module = module;
    this.idSource = idSource;
    this.infoSource = infoSource;
  }

  public Component provideExtractor() {
    // The IdRegionRecord source is read first, then the FaceImageHandler source.
    return Checks.checkNotNull(module.provideBackQuickExtractStage(idSource.get(), infoSource.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static IdAndTypeExtractorFactory create(ExtractionModule module,
      nZ<IdRegionRecord> idSource, nZ<FaceImageHandler> infoSource) {
    return new IdAndTypeExtractorFactory(module, idSource, infoSource);
  }

  public static Component checkedProvide(ExtractionModule module, IdRegionRecord idSource,
      FaceImageHandler infoSource) {
    return Checks.checkNotNull(module.provideBackQuickExtractStage(idSource, infoSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
