/*
 * Yields a Component from ExtractionModule.provideDeriveCountryFieldStage, given a
 * CountryFieldHandler fetched from the stored nZ field each time one is requested. Instance calls
 * go get, then provideExtractor, then the module, while the static checkedProvide takes the
 * CountryFieldHandler directly. Both paths pass the result to Checks.checkNotNull.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.BG;
import app.core.nZ;
import core.Checks;
import com.cyvaren.mobile.sdk.idadapters.CountryFieldHandler;
import com.cyvaren.mobile.sdk.pipeline.Component;

public final class ValueExtractorFactory implements BG {
  private final ExtractionModule module;

  private final nZ<CountryFieldHandler> infoSource;

  @Override
  public Object get() {
    return provideExtractor();
  }

  /**
   * Keeps both references without checks; a null module surfaces as a NullPointerException only
   * when provideExtractor is called.
   */
  public ValueExtractorFactory(ExtractionModule module,
      nZ<CountryFieldHandler> infoSource) {
    this.module = module;
    this.infoSource = infoSource;
  }

  public Component provideExtractor() {
    // Nothing is cached, so each call reaches the module again.
    return Checks.checkNotNull(module.provideDeriveCountryFieldStage(infoSource.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ValueExtractorFactory create(ExtractionModule module,
      nZ<CountryFieldHandler> infoSource) {
    return new ValueExtractorFactory(module, infoSource);
  }

  public static Component checkedProvide(ExtractionModule module, CountryFieldHandler infoSource) {
    return Checks.checkNotNull(module.provideDeriveCountryFieldStage(infoSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
