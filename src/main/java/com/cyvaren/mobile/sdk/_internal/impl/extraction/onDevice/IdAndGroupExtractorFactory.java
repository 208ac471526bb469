/*
 * Produces a Component from ExtractionModule.provideBackBarcodeStage, given an IdDocumentRecord
 * and a DataFieldHandler taken from nZ fields when provideExtractor or get() runs. The module's
 * return value goes through Checks.checkNotNull before being returned. checkedProvide repeats that
 * step statically for callers that already have both values in hand.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.BG;
import app.core.nZ;
import core.Checks;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentRecord;
import com.cyvaren.mobile.sdk.idadapters.DataFieldHandler;
import com.cyvaren.mobile.sdk.pipeline.Component;

public final class IdAndGroupExtractorFactory implements BG {
  private final ExtractionModule module;

  private final nZ<IdDocumentRecord> idSource;

  private final nZ<DataFieldHandler> infoSource;

  @Override
  public Object get() {
    return provideExtractor();
  }

  /**
   * Stores the references unchecked; a null module or source only shows up as a
   * NullPointerException at the first provideExtractor call.
   */
  public IdAndGroupExtractorFactory(ExtractionModule module,
      nZ<IdDocumentRecord> idSource, nZ<DataFieldHandler> infoSource) {
    this.module = module;
    this.idSource = idSource;
    this.infoSource = infoSource;
  }

  public Component provideExtractor() {
    // The record is fetched before the handler, by Java's left-to-right argument order.
    return Checks.checkNotNull(module.provideBackBarcodeStage(idSource.get(), infoSource.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static IdAndGroupExtractorFactory create(ExtractionModule module,
      nZ<IdDocumentRecord> idSource, nZ<DataFieldHandler> infoSource) {
    return new IdAndGroupExtractorFactory(module, idSource, infoSource);
  }

  public static Component checkedProvide(ExtractionModule module, IdDocumentRecord idSource,
      DataFieldHandler infoSource) {
    return Checks.checkNotNull(module.provideBackBarcodeStage(idSource, infoSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
