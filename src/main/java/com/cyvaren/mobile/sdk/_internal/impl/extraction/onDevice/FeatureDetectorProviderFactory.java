/*
 * Obtains a pipeline Component from ExtractionModule.provideQuickExtractPipelinesComponent,
 * feeding it a QuickExtractPipelines value. Instances take that value from a Provider2 at call
 * time, so each get() or provideDetector() call sees whatever the provider returns then. The
 * static proxyDetector skips the provider.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.pipeline.Component;
import com.cyvaren.mobile.sdk.quickextract.QuickExtractPipelines;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class FeatureDetectorProviderFactory implements ObjectProvider {
  private final ExtractionModule module;

  private final Provider2<QuickExtractPipelines> sourceProvider;

  public FeatureDetectorProviderFactory (final ExtractionModule module, final Provider2<QuickExtractPipelines> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public Object get() {
    return provideDetector();
  }

  /**
   * The module's return value goes through NullChecks.checkNotNull, whose message says it must not
   * be null.
   */
  public Component provideDetector() {
    return NullChecks.checkNotNull(module.provideQuickExtractPipelinesComponent(sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FeatureDetectorProviderFactory create(final ExtractionModule module, final Provider2<QuickExtractPipelines> source) {
    return new FeatureDetectorProviderFactory(module, source);
  }

  public static Component proxyDetector(final ExtractionModule instance, final QuickExtractPipelines primary) {
    return NullChecks.checkNotNull(instance.provideQuickExtractPipelinesComponent(primary), "Cannot return null from a non-@Nullable @Provides method");
  }
}
