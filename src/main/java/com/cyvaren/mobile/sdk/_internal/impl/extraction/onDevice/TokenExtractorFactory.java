/*
 * Creates a Component via ExtractionModule.provideQuickExtractionStage from a QuickExtractionStep
 * read through the stored nZ field at request time. get() forwards to provideExtractor; the static
 * checkedProvide does the same with a value already in hand. Both paths run the result through
 * Checks.checkNotNull.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.BG;
import app.core.nZ;
import core.Checks;
import com.cyvaren.mobile.sdk.pipeline.Component;
import com.cyvaren.mobile.sdk.quickextract.QuickExtractionStep;

public final class TokenExtractorFactory implements BG {
  private final ExtractionModule module;

  private final nZ<QuickExtractionStep> source;

  /**
   * Returns Object, so callers using this route must cast to Component.
   */
  @Override
  public Object get() {
    return provideExtractor();
  }

  public TokenExtractorFactory(ExtractionModule module, nZ<QuickExtractionStep> source) {
    this.module = module;
    this.source = source;
  }

  public Component provideExtractor() {
    // Every call reads the source again and calls the module anew; no result is stored.
    return Checks.checkNotNull(module.provideQuickExtractionStage(source.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TokenExtractorFactory create(ExtractionModule module,
      nZ<QuickExtractionStep> source) {
    return new TokenExtractorFactory(module, source);
  }

  public static Component checkedProvide(ExtractionModule module, QuickExtractionStep source) {
    return Checks.checkNotNull(module.provideQuickExtractionStage(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
