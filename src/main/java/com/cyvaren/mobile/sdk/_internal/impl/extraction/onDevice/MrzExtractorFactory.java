/*
 * Obtains the MrzExtractor from ExtractionModule.provideMrzExtractor, which takes no arguments, so
 * this factory holds only the module. The instance provide() and the static provideValue make the
 * same call, and both pass the result through Checks.checkNotNull.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.ObjectProvider;
import core.Checks;
import com.cyvaren.android.abc.quickextractor.MrzExtractor;

public final class MrzExtractorFactory implements ObjectProvider {
  private final ExtractionModule module;

  public MrzExtractorFactory(ExtractionModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provide();
  }

  public MrzExtractor provide() {
    // Each call goes back to the module; any reuse of one extractor is up to provideMrzExtractor.
    return Checks.checkNotNull(module.provideMrzExtractor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MrzExtractorFactory create(ExtractionModule module) {
    return new MrzExtractorFactory(module);
  }

  public static MrzExtractor provideValue(ExtractionModule module) {
    return Checks.checkNotNull(module.provideMrzExtractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
