/*
 * Supplies the pipeline Component that ExtractionModule.provideIdentityBFallback builds from a
 * QuickExtractInput and a QuickExtractConfig. An instance reads the input and then the config from
 * its Providers on each provide() call. The static provideValue accepts both as arguments. Either
 * path sends the module's return value through Checks.checkNotNull, with a message stating null is
 * not allowed.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.ObjectProvider;
import javax.inject.Provider;
import core.Checks;
import com.cyvaren.mobile.sdk.pipeline.Component;
import com.cyvaren.mobile.sdk.quickextract.QuickExtractConfig;
import com.cyvaren.mobile.sdk.quickextract.QuickExtractInput;

public final class QuickExtractComponentFactory implements ObjectProvider {
  private final ExtractionModule module;

  private final Provider<QuickExtractInput> inputProvider;

  /**
   * Read after inputProvider, matching the module method's parameter order of input then config.
   */
  private final Provider<QuickExtractConfig> configProvider;

  public QuickExtractComponentFactory(
      ExtractionModule module,
      Provider<QuickExtractInput> inputProvider,
      Provider<QuickExtractConfig> configProvider) {
    this.module = module;
    this.inputProvider = inputProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public Component provide() {
    // No caching: a fresh input and config are requested, and the module is called, every time.
    return Checks.checkNotNull(
        module.provideIdentityBFallback(inputProvider.get(), configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static QuickExtractComponentFactory create(
      ExtractionModule module,
      Provider<QuickExtractInput> inputProvider,
      Provider<QuickExtractConfig> configProvider) {
    return new QuickExtractComponentFactory(module, inputProvider, configProvider);
  }

  /**
   * Static variant for callers that already hold the input and config; no Provider is used.
   */
  public static Component provideValue(
      ExtractionModule module, QuickExtractInput input, QuickExtractConfig config) {
    return Checks.checkNotNull(
        module.provideIdentityBFallback(input, config),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
