/*
 * Yields a Component from ExtractionModule.provideBackBarcodeStringStage, given an
 * IdDocumentRecord and a BarcodeListHandler that are read from nZ fields at call time. get() just
 * forwards to provideExtractor, and the static checkedProvide accepts both values directly. Every
 * path hands the module's result to Checks.checkNotNull with the same message.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.BG;
import app.core.nZ;
import core.Checks;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentRecord;
import com.cyvaren.mobile.sdk.idadapters.BarcodeListHandler;
import com.cyvaren.mobile.sdk.pipeline.Component;

public final class IdAndPageExtractorFactory implements BG {
  private final ExtractionModule module;

  private final nZ<IdDocumentRecord> idSource;

  private final nZ<BarcodeListHandler> infoSource;

  @Override
  public Object get() {
    return provideExtractor();
  }

  public IdAndPageExtractorFactory(ExtractionModule module,
      nZ<IdDocumentRecord> idSource, nZ<BarcodeListHandler> infoSource) {
    this.module = module;
    this.idSource = idSource;
    this.infoSource = infoSource;
  }

  public Component provideExtractor() {
    // Nothing is cached; each call reads both sources, record first, and asks the module again.
    return Checks.checkNotNull(module.provideBackBarcodeStringStage(idSource.get(), infoSource.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor, taking the same three arguments in the same order.
   */
  public static IdAndPageExtractorFactory create(ExtractionModule module,
      nZ<IdDocumentRecord> idSource, nZ<BarcodeListHandler> infoSource) {
    return new IdAndPageExtractorFactory(module, idSource, infoSource);
  }

  public static Component checkedProvide(ExtractionModule module, IdDocumentRecord idSource,
      BarcodeListHandler infoSource) {
    return Checks.checkNotNull(module.provideBackBarcodeStringStage(idSource, infoSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
