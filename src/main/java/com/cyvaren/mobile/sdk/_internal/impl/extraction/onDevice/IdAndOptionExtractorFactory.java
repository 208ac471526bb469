/*
 * Builds a Component by reading a FieldScorer and a FieldListAdapter through nZ fields and passing
 * them, in that order, to ExtractionModule.provideDocumentConfidenceStage. Both the instance path
 * and the static checkedProvide pass the result through Checks.checkNotNull with a null-return
 * message. The instance keeps no result, so each request calls the module again.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.BG;
import app.core.nZ;
import core.Checks;
import com.cyvaren.mobile.sdk._internal.extraction.id.FieldScorer;
import com.cyvaren.mobile.sdk.idadapters.FieldListAdapter;
import com.cyvaren.mobile.sdk.pipeline.Component;

public final class IdAndOptionExtractorFactory implements BG {
  private final ExtractionModule module;

  /**
   * Holds the source of the FieldScorer, which goes first to provideDocumentConfidenceStage.
   */
  private final nZ<FieldScorer> idSource;

  private final nZ<FieldListAdapter> infoSource;

  @Override
  public Object get() {
    return provideExtractor();
  }

  public IdAndOptionExtractorFactory(ExtractionModule module,
      nZ<FieldScorer> idSource, nZ<FieldListAdapter> infoSource) {
    this.module = module;
    this.idSource = idSource;
    this.infoSource = infoSource;
  }

  public Component provideExtractor() {
    return Checks.checkNotNull(module.provideDocumentConfidenceStage(idSource.get(), infoSource.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static IdAndOptionExtractorFactory create(ExtractionModule module,
      nZ<FieldScorer> idSource, nZ<FieldListAdapter> infoSource) {
    return new IdAndOptionExtractorFactory(module, idSource, infoSource);
  }

  /**
   * Takes already resolved values, so no nZ field is read; useful when the caller holds both
   * objects.
   */
  public static Component checkedProvide(ExtractionModule module, FieldScorer idSource,
      FieldListAdapter infoSource) {
    return Checks.checkNotNull(module.provideDocumentConfidenceStage(idSource, infoSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
