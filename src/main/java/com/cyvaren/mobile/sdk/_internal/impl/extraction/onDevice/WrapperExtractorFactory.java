/*
 * Obtains a Component from ExtractionModule.provideAtalabarResolver, feeding it an
 * AtalabarResolver read from the stored nZ field at call time, so the Component returned comes
 * from the module rather than being that resolver. Both the instance route and the static
 * checkedProvide pass the result to Checks.checkNotNull.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.BG;
import app.core.nZ;
import core.Checks;
import com.cyvaren.mobile.sdk.pipeline.Component;
import com.cyvaren.mobile.sdk.quickextract.AtalabarResolver;

public final class WrapperExtractorFactory implements BG {
  private final ExtractionModule module;

  private final nZ<AtalabarResolver> source;

  /**
   * Returns Object, so callers using this route must cast to Component.
   */
  @Override
  public Object get() {
    return provideExtractor();
  }

  public WrapperExtractorFactory(ExtractionModule module, nZ<AtalabarResolver> source) {
    this.module = module;
    this.source = source;
  }

  public Component provideExtractor() {
    // No result is stored; every call reads the source and calls the module again.
    return Checks.checkNotNull(module.provideAtalabarResolver(source.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static WrapperExtractorFactory create(ExtractionModule module, nZ<AtalabarResolver> source) {
    return new WrapperExtractorFactory(module, source);
  }

  public static Component checkedProvide(ExtractionModule module, AtalabarResolver source) {
    return Checks.checkNotNull(module.provideAtalabarResolver(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
