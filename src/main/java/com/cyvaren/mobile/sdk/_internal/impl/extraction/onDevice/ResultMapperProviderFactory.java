/*
 * Supplies a FileLocator by giving an OnDeviceExtractor to ExtractionModule.provideFileLocator.
 * Instances resolve the extractor from sourceProvider on each get() or provideResultMapper() call
 * and return the module's answer after NullChecks.checkNotNull. proxyResultMapper is the static
 * variant that takes the extractor directly.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.project.FileLocator;
import com.cyvaren.mobile.sdk.project.OnDeviceExtractor;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class ResultMapperProviderFactory implements ObjectProvider {
  private final ExtractionModule module;

  private final Provider2<OnDeviceExtractor> sourceProvider;

  public ResultMapperProviderFactory (final ExtractionModule module, final Provider2<OnDeviceExtractor> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public Object get() {
    return provideResultMapper();
  }

  /**
   * Each call is independent: it makes a new lookup on sourceProvider and a new module call, and
   * keeps no result.
   */
  public FileLocator provideResultMapper() {
    return NullChecks.checkNotNull(module.provideFileLocator(sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ResultMapperProviderFactory create(final ExtractionModule module, final Provider2<OnDeviceExtractor> source) {
    return new ResultMapperProviderFactory(module, source);
  }

  public static FileLocator proxyResultMapper(final ExtractionModule instance, final OnDeviceExtractor primary) {
    return NullChecks.checkNotNull(instance.provideFileLocator(primary), "Cannot return null from a non-@Nullable @Provides method");
  }
}
