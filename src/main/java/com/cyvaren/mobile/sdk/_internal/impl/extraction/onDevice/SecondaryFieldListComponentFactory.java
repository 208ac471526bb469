/*
 * Builds a pipeline Component through ExtractionModule.provideMergeBarcodeStage from a FieldMerger
 * and a SecondaryFieldListAdapter. Instance calls fetch both values from Providers each time. The
 * static provideValue takes them as arguments. The module's return value is handed to
 * Checks.checkNotNull, whose message states that null is not a permitted result.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.ObjectProvider;
import javax.inject.Provider;
import core.Checks;
import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMerger;
import com.cyvaren.mobile.sdk.pipeline.Component;
import com.cyvaren.mobile.sdk.idadapters.SecondaryFieldListAdapter;

public final class SecondaryFieldListComponentFactory implements ObjectProvider {
  private final ExtractionModule module;

  /**
   * Supplies the first argument of provideMergeBarcodeStage; inputProvider supplies the second.
   */
  private final Provider<FieldMerger> idProvider;

  private final Provider<SecondaryFieldListAdapter> inputProvider;

  public SecondaryFieldListComponentFactory(
      ExtractionModule module,
      Provider<FieldMerger> idProvider,
      Provider<SecondaryFieldListAdapter> inputProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.inputProvider = inputProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public Component provide() {
    // Both providers are read on every call. Whether successive Components share a merger or
    // adapter depends on those providers.
    return Checks.checkNotNull(
        module.provideMergeBarcodeStage(idProvider.get(), inputProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SecondaryFieldListComponentFactory create(
      ExtractionModule module,
      Provider<FieldMerger> idProvider,
      Provider<SecondaryFieldListAdapter> inputProvider) {
    return new SecondaryFieldListComponentFactory(module, idProvider, inputProvider);
  }

  /**
   * Takes the merger and adapter directly, bypassing the providers, in the same order as
   * provide().
   */
  public static Component provideValue(
      ExtractionModule module, FieldMerger id, SecondaryFieldListAdapter input) {
    return Checks.checkNotNull(
        module.provideMergeBarcodeStage(id, input),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
