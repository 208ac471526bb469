/*
 * Obtains a FieldFilter, not a Component, from ExtractionModule.provideFieldFilter, feeding it a
 * DataFieldReplacer read from the stored nZ field at request time. get() forwards to
 * provideEngine, and the static checkedProvide takes the DataFieldReplacer directly. Both pass the
 * result to Checks.checkNotNull.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.BG;
import app.core.nZ;
import core.Checks;
import com.cyvaren.mobile.sdk.fieldfilter.FieldFilter;

public final class RecordExtractorFactory implements BG {
  private final ExtractionModule module;

  private final nZ<DataFieldReplacer> source;

  @Override
  public Object get() {
    return provideEngine();
  }

  public RecordExtractorFactory(ExtractionModule module, nZ<DataFieldReplacer> source) {
    this.module = module;
    this.source = source;
  }

  public FieldFilter provideEngine() {
    // Nothing is cached, so each call reads the source and calls the module again.
    return Checks.checkNotNull(module.provideFieldFilter(source.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RecordExtractorFactory create(ExtractionModule module,
      nZ<DataFieldReplacer> source) {
    return new RecordExtractorFactory(module, source);
  }

  public static FieldFilter checkedProvide(ExtractionModule module, DataFieldReplacer source) {
    return Checks.checkNotNull(module.provideFieldFilter(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
