/*
 * Creates a pipeline Component from an RfcFieldNamer via
 * ExtractionModule.provideRfcFieldNamerComponent. Instance calls to get() or provideDetector()
 * pull the namer from sourceProvider each time. The static proxyDetector does the same with a
 * namer handed in by the caller.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.idprocessing.RfcFieldNamer;
import com.cyvaren.mobile.sdk.pipeline.Component;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class TrackerProviderFactory implements ObjectProvider {
  private final ExtractionModule module;

  private final Provider2<RfcFieldNamer> sourceProvider;

  public TrackerProviderFactory (final ExtractionModule module, final Provider2<RfcFieldNamer> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public Object get() {
    return provideDetector();
  }

  /**
   * The result goes through NullChecks.checkNotNull with a message stating that the module method
   * may not return null.
   */
  public Component provideDetector() {
    return NullChecks.checkNotNull(module.provideRfcFieldNamerComponent(sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TrackerProviderFactory create(final ExtractionModule module, final Provider2<RfcFieldNamer> source) {
    return new TrackerProviderFactory(module, source);
  }

  public static Component proxyDetector(final ExtractionModule instance, final RfcFieldNamer primary) {
    return NullChecks.checkNotNull(instance.provideRfcFieldNamerComponent(primary), "Cannot return null from a non-@Nullable @Provides method");
  }
}
