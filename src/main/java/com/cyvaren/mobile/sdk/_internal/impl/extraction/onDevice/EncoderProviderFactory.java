/*
 * Turns a LicenseFieldNamer into a pipeline Component via
 * ExtractionModule.provideLicenseFieldNamerComponent. The namer comes from a Provider2 that is
 * asked afresh on each get() or provideDetector() call. The static proxyDetector makes the same
 * module call on a namer supplied by the caller.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.idprocessing.LicenseFieldNamer;
import com.cyvaren.mobile.sdk.pipeline.Component;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class EncoderProviderFactory implements ObjectProvider {
  private final ExtractionModule module;

  private final Provider2<LicenseFieldNamer> sourceProvider;

  public EncoderProviderFactory (final ExtractionModule module, final Provider2<LicenseFieldNamer> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public Object get() {
    return provideDetector();
  }

  /**
   * No result is kept between calls, so two calls make two module calls.
   */
  public Component provideDetector() {
    return NullChecks.checkNotNull(module.provideLicenseFieldNamerComponent(sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EncoderProviderFactory create(final ExtractionModule module, final Provider2<LicenseFieldNamer> source) {
    return new EncoderProviderFactory(module, source);
  }

  /**
   * Needs no factory instance, because the caller passes the module explicitly.
   */
  public static Component proxyDetector(final ExtractionModule instance, final LicenseFieldNamer primary) {
    return NullChecks.checkNotNull(instance.provideLicenseFieldNamerComponent(primary), "Cannot return null from a non-@Nullable @Provides method");
  }
}
