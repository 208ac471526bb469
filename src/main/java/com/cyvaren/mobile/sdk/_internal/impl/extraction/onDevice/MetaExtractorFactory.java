/*
 * Builds a Component through ExtractionModule.provideConvertUsHeightStage from a HeightProcessor
 * read via the stored nZ field at call time. Both the instance route and the static
 * checkedProvide, which takes the HeightProcessor directly, pass the result to
 * Checks.checkNotNull.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.BG;
import app.core.nZ;
import core.Checks;
import com.cyvaren.mobile.sdk.idprocessing.HeightProcessor;
import com.cyvaren.mobile.sdk.pipeline.Component;

public final class MetaExtractorFactory implements BG {
  private final ExtractionModule module;

  private final nZ<HeightProcessor> source;

  /**
   * Returns Object, so callers using this route must cast to Component.
   */
  @Override
  public Object get() {
    return provideExtractor();
  }

  public MetaExtractorFactory(ExtractionModule module, nZ<HeightProcessor> source) {
    this.module = module;
    this.source = source;
  }

  public Component provideExtractor() {
    // Each call reads the source again and calls the module anew.
    return Checks.checkNotNull(module.provideConvertUsHeightStage(source.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MetaExtractorFactory create(ExtractionModule module,
      nZ<HeightProcessor> source) {
    return new MetaExtractorFactory(module, source);
  }

  public static Component checkedProvide(ExtractionModule module, HeightProcessor source) {
    return Checks.checkNotNull(module.provideConvertUsHeightStage(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
