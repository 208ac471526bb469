/*
 * Builds a pipeline Component through ExtractionModule.provideMergeFrontBarcodeStage from a
 * FieldMerger and a TertiaryFieldListAdapter. The instance path fetches both from Providers each
 * time provide() runs. The static provideValue accepts them as arguments. The module's return
 * value is handed to Checks.checkNotNull, with a message stating null is not a permitted result.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.ObjectProvider;
import javax.inject.Provider;
import core.Checks;
import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMerger;
import com.cyvaren.mobile.sdk.pipeline.Component;
import com.cyvaren.mobile.sdk.idadapters.TertiaryFieldListAdapter;

public final class TertiaryFieldListComponentFactory implements ObjectProvider {
  private final ExtractionModule module;

  /**
   * Read before inputProvider, because the merger is the first parameter of
   * provideMergeFrontBarcodeStage.
   */
  private final Provider<FieldMerger> idProvider;

  private final Provider<TertiaryFieldListAdapter> inputProvider;

  public TertiaryFieldListComponentFactory(
      ExtractionModule module,
      Provider<FieldMerger> idProvider,
      Provider<TertiaryFieldListAdapter> inputProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.inputProvider = inputProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public Component provide() {
    // Both providers are read and the module is called again on every request; nothing is cached
    // here.
    return Checks.checkNotNull(
        module.provideMergeFrontBarcodeStage(idProvider.get(), inputProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TertiaryFieldListComponentFactory create(
      ExtractionModule module,
      Provider<FieldMerger> idProvider,
      Provider<TertiaryFieldListAdapter> inputProvider) {
    return new TertiaryFieldListComponentFactory(module, idProvider, inputProvider);
  }

  /**
   * Static path for callers that already hold the merger and adapter; no Provider is involved.
   */
  public static Component provideValue(ExtractionModule module, FieldMerger id,
      TertiaryFieldListAdapter input) {
    return Checks.checkNotNull(
        module.provideMergeFrontBarcodeStage(id, input),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
