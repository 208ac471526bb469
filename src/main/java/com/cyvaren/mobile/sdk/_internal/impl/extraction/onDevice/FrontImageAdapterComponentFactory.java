/*
 * Supplies the pipeline Component that ExtractionModule.provideFrontCallbackStage makes from a
 * FrontImageAdapter. The adapter comes either from the stored Provider, read on each provide()
 * call, or as a direct argument to the static provideValue. Both routes hand the module's result
 * to Checks.checkNotNull, with a message saying null is not an allowed return.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.ObjectProvider;
import javax.inject.Provider;
import core.Checks;
import com.cyvaren.mobile.sdk.pipeline.Component;
import com.cyvaren.mobile.sdk.idadapters.FrontImageAdapter;

public final class FrontImageAdapterComponentFactory implements ObjectProvider {
  private final ExtractionModule module;

  private final Provider<FrontImageAdapter> inputProvider;

  public FrontImageAdapterComponentFactory(
      ExtractionModule module, Provider<FrontImageAdapter> inputProvider) {
    this.module = module;
    this.inputProvider = inputProvider;
  }

  @Override
  public Object get() {
    // Routes the untyped ObjectProvider request to the typed provide(); each call asks the module
    // anew.
    return provide();
  }

  public Component provide() {
    return Checks.checkNotNull(
        module.provideFrontCallbackStage(inputProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FrontImageAdapterComponentFactory create(
      ExtractionModule module, Provider<FrontImageAdapter> inputProvider) {
    return new FrontImageAdapterComponentFactory(module, inputProvider);
  }

  /**
   * Lets callers holding a FrontImageAdapter skip the Provider and the instance entirely.
   */
  public static Component provideValue(ExtractionModule module, FrontImageAdapter input) {
    return Checks.checkNotNull(
        module.provideFrontCallbackStage(input),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
