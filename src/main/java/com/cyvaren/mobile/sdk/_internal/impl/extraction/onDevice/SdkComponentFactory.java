/*
 * Supplies the BarCodeRecognizer that ExtractionModule.provideBarCodeRecognizer creates from an
 * ExtractionResolver. The resolver comes from a Provider on each instance call, or is passed
 * directly to the static provideValue. Both routes check the module's result with
 * Checks.checkNotNull.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.ObjectProvider;
import javax.inject.Provider;
import core.Checks;
import com.cyvaren.mobile.sdk.barcode.BarCodeRecognizer;
import com.cyvaren.mobile.sdk.barcode.ExtractionResolver;

public final class SdkComponentFactory implements ObjectProvider {
  private final ExtractionModule module;

  private final Provider<ExtractionResolver> provider;

  public SdkComponentFactory(ExtractionModule module, Provider<ExtractionResolver> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    // get() forwards to provide(), so the untyped and typed entry points give the same result.
    return provide();
  }

  public BarCodeRecognizer provide() {
    return Checks.checkNotNull(module.provideBarCodeRecognizer(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SdkComponentFactory create(ExtractionModule module,
      Provider<ExtractionResolver> provider) {
    return new SdkComponentFactory(module, provider);
  }

  /**
   * The argument named provider is the resolver itself and goes to the module unchanged.
   */
  public static BarCodeRecognizer provideValue(ExtractionModule module,
      ExtractionResolver provider) {
    return Checks.checkNotNull(module.provideBarCodeRecognizer(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
