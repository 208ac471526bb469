/*
 * Assembles a Component by passing an IdDocumentRecord and an IdResultAdapter, both read from nZ
 * fields at request time, to ExtractionModule.provideFrontBarcodeStage. The result is handed to
 * Checks.checkNotNull with a message about null returns. The static checkedProvide does the same
 * from values the caller already holds, bypassing the nZ fields and any instance of this class.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.BG;
import app.core.nZ;
import core.Checks;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentRecord;
import com.cyvaren.mobile.sdk.idadapters.IdResultAdapter;
import com.cyvaren.mobile.sdk.pipeline.Component;

public final class IdAndAttributeExtractorFactory implements BG {
  private final ExtractionModule module;

  private final nZ<IdDocumentRecord> idSource;

  private final nZ<IdResultAdapter> infoSource;

  @Override
  public Object get() {
    return provideExtractor();
  }

  public IdAndAttributeExtractorFactory(ExtractionModule module,
      nZ<IdDocumentRecord> idSource, nZ<IdResultAdapter> infoSource) {
    this.module = module;
    this.idSource = idSource;
    this.infoSource = infoSource;
  }

  public Component provideExtractor() {
    // Java evaluates arguments left to right, so idSource.get() runs before infoSource.get();
    // nothing is cached, so each call reaches the module afresh.
    return Checks.checkNotNull(module.provideFrontBarcodeStage(idSource.get(), infoSource.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static IdAndAttributeExtractorFactory create(ExtractionModule module,
      nZ<IdDocumentRecord> idSource, nZ<IdResultAdapter> infoSource) {
    return new IdAndAttributeExtractorFactory(module, idSource, infoSource);
  }

  public static Component checkedProvide(ExtractionModule module, IdDocumentRecord idSource,
      IdResultAdapter infoSource) {
    return Checks.checkNotNull(module.provideFrontBarcodeStage(idSource, infoSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
