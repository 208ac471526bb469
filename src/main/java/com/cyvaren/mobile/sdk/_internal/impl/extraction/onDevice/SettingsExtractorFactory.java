/*
 * Produces a FieldCleaner, rather than a Component, from ExtractionModule.provideFieldCleaner,
 * using a FieldValueCleaner read from the stored nZ field at call time. get() forwards to
 * provideEngine, and the static checkedProvide takes the value directly. Both paths send the
 * result through Checks.checkNotNull.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.BG;
import app.core.nZ;
import core.Checks;
import com.cyvaren.mobile.sdk.fieldfilter.FieldCleaner;

public final class SettingsExtractorFactory implements BG {
  private final ExtractionModule module;

  private final nZ<FieldValueCleaner> source;

  /**
   * Returns Object, so callers using this route must cast to FieldCleaner.
   */
  @Override
  public Object get() {
    return provideEngine();
  }

  public SettingsExtractorFactory(ExtractionModule module, nZ<FieldValueCleaner> source) {
    this.module = module;
    this.source = source;
  }

  public FieldCleaner provideEngine() {
    // No result is cached; each call reads the source and calls the module anew.
    return Checks.checkNotNull(module.provideFieldCleaner(source.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SettingsExtractorFactory create(ExtractionModule module,
      nZ<FieldValueCleaner> source) {
    return new SettingsExtractorFactory(module, source);
  }

  public static FieldCleaner checkedProvide(ExtractionModule module, FieldValueCleaner source) {
    return Checks.checkNotNull(module.provideFieldCleaner(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
