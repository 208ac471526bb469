/*
 * Obtains a Component from ExtractionModule.provideBackOcrStage, supplying an IdFieldRecord and a
 * DataFieldImageHandler fetched through nZ fields whenever one is requested. Instance calls go
 * get, then provideExtractor, then the module; the static checkedProvide skips the fields and uses
 * the caller's values. The result is passed to Checks.checkNotNull in both cases.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.BG;
import app.core.nZ;
import core.Checks;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldRecord;
import com.cyvaren.mobile.sdk.idadapters.DataFieldImageHandler;
import com.cyvaren.mobile.sdk.pipeline.Component;

public final class IdAndSourceExtractorFactory implements BG {
  private final ExtractionModule module;

  private final nZ<IdFieldRecord> idSource;

  private final nZ<DataFieldImageHandler> infoSource;

  @Override
  public Object get() {
    return provideExtractor();
  }

  /**
   * References are kept as given, with no checks; the sources are not read until provideExtractor
   * runs.
   */
  public IdAndSourceExtractorFactory(ExtractionModule module,
      nZ<IdFieldRecord> idSource, nZ<DataFieldImageHandler> infoSource) {
    this.module = module;
    this.idSource = idSource;
    this.infoSource = infoSource;
  }

  public Component provideExtractor() {
    // The record is read before the handler, following Java's left-to-right evaluation of
    // arguments.
    return Checks.checkNotNull(module.provideBackOcrStage(idSource.get(), infoSource.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static IdAndSourceExtractorFactory create(ExtractionModule module,
      nZ<IdFieldRecord> idSource, nZ<DataFieldImageHandler> infoSource) {
    return new IdAndSourceExtractorFactory(module, idSource, infoSource);
  }

  public static Component checkedProvide(ExtractionModule module, IdFieldRecord idSource,
      DataFieldImageHandler infoSource) {
    return Checks.checkNotNull(module.provideBackOcrStage(idSource, infoSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
