/*
 * Turns a DetectorSource into a pipeline Component through
 * ExtractionModule.provideDetectorSourceComponent. The factory reads the source from its Provider2
 * whenever get() or provideDetector() runs, so the provider, not this class, decides whether the
 * same source is reused. proxyDetector bypasses the provider.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.pipeline.Component;
import com.cyvaren.mobile.sdk.quickextract.DetectorSource;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class ScannerProviderFactory2 implements ObjectProvider {
  private final ExtractionModule module;

  private final Provider2<DetectorSource> sourceProvider;

  public ScannerProviderFactory2 (final ExtractionModule module, final Provider2<DetectorSource> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public Object get() {
    return provideDetector();
  }

  public Component provideDetector() {
    return NullChecks.checkNotNull(module.provideDetectorSourceComponent(sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ScannerProviderFactory2 create(final ExtractionModule module, final Provider2<DetectorSource> source) {
    return new ScannerProviderFactory2(module, source);
  }

  /**
   * Static path: the caller supplies the module and the source, and no factory object is built.
   */
  public static Component proxyDetector(final ExtractionModule instance, final DetectorSource primary) {
    return NullChecks.checkNotNull(instance.provideDetectorSourceComponent(primary), "Cannot return null from a non-@Nullable @Provides method");
  }
}
