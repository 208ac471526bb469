/*
 * Supplies a CacheStore by passing a ClassificationRunner to ExtractionModule.provideCacheStore.
 * An instance resolves the runner from its Provider2 only when get() or provideCaptureSource()
 * runs. The static proxyCaptureSource takes a runner that is already built. Both routes pass the
 * module's result through NullChecks.checkNotNull.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.classification.CacheStore;
import com.cyvaren.mobile.sdk.n.ClassificationRunner;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class CaptureSourceProviderFactory implements ObjectProvider {
  private final ExtractionModule module;

  private final Provider2<ClassificationRunner> sourceProvider;

  public CaptureSourceProviderFactory (final ExtractionModule module, final Provider2<ClassificationRunner> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public Object get() {
    return provideCaptureSource();
  }

  /**
   * Nothing is cached: every call asks sourceProvider for a runner and asks the module for a
   * CacheStore again.
   */
  public CacheStore provideCaptureSource() {
    return NullChecks.checkNotNull(module.provideCacheStore(sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CaptureSourceProviderFactory create(final ExtractionModule module, final Provider2<ClassificationRunner> source) {
    return new CaptureSourceProviderFactory(module, source);
  }

  public static CacheStore proxyCaptureSource(final ExtractionModule instance, final ClassificationRunner primary) {
    return NullChecks.checkNotNull(instance.provideCacheStore(primary), "Cannot return null from a non-@Nullable @Provides method");
  }
}
