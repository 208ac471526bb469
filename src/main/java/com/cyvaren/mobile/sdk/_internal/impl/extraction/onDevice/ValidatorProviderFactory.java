/*
 * Produces a pipeline Component from an AadhaarBackCityRemover using
 * ExtractionModule.provideAadhaarBackCityRemoverComponent. Instances keep the module and a
 * Provider2 and resolve the remover on every get() or provideDetector() call, without storing the
 * Component. The static proxyDetector takes the remover directly.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.idprocessing.AadhaarBackCityRemover;
import com.cyvaren.mobile.sdk.pipeline.Component;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class ValidatorProviderFactory implements ObjectProvider {
  private final ExtractionModule module;

  private final Provider2<AadhaarBackCityRemover> sourceProvider;

  public ValidatorProviderFactory (final ExtractionModule module, final Provider2<AadhaarBackCityRemover> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  /**
   * Returns the provideDetector() result as Object for ObjectProvider callers.
   */
  @Override
  public Object get() {
    return provideDetector();
  }

  public Component provideDetector() {
    return NullChecks.checkNotNull(module.provideAadhaarBackCityRemoverComponent(sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor, with the same argument order.
   */
  public static ValidatorProviderFactory create(final ExtractionModule module, final Provider2<AadhaarBackCityRemover> source) {
    return new ValidatorProviderFactory(module, source);
  }

  public static Component proxyDetector(final ExtractionModule instance, final AadhaarBackCityRemover primary) {
    return NullChecks.checkNotNull(instance.provideAadhaarBackCityRemoverComponent(primary), "Cannot return null from a non-@Nullable @Provides method");
  }
}
