/*
 * Supplies the BarCodeScanner returned by ExtractionModule.provideOcrIdB when given a
 * FallbackBarCodeReader. The reader is read from a Provider on each instance call, or passed
 * straight to the static provideValue. The result is checked with Checks.checkNotNull.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.ObjectProvider;
import javax.inject.Provider;
import core.Checks;
import com.cyvaren.mobile.sdk.barcode.BarCodeScanner;
import com.cyvaren.mobile.sdk.barcode.FallbackBarCodeReader;

public final class ResultFactory implements ObjectProvider {
  private final ExtractionModule module;

  private final Provider<FallbackBarCodeReader> provider;

  public ResultFactory(ExtractionModule module, Provider<FallbackBarCodeReader> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    // Forwards the untyped request to provide(), which calls the module again each time.
    return provide();
  }

  public BarCodeScanner provide() {
    return Checks.checkNotNull(module.provideOcrIdB(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ResultFactory create(ExtractionModule module,
      Provider<FallbackBarCodeReader> provider) {
    return new ResultFactory(module, provider);
  }

  /**
   * The parameter named provider is the reader itself, not a Provider, and is passed to the module
   * unchanged.
   */
  public static BarCodeScanner provideValue(ExtractionModule module, FallbackBarCodeReader provider) {
    return Checks.checkNotNull(module.provideOcrIdB(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
