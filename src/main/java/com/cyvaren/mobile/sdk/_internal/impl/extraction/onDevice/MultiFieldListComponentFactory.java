/*
 * Builds a pipeline Component through ExtractionModule.provideMergeBackBarcodeStage from a
 * FieldMerger and a MultiFieldListAdapter. The FieldMerger is the same type IdDataFactory
 * produces. Instance calls read both inputs from Providers. The static provideValue takes them
 * directly. The module's result is handed to Checks.checkNotNull.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.ObjectProvider;
import javax.inject.Provider;
import core.Checks;
import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMerger;
import com.cyvaren.mobile.sdk.pipeline.Component;
import com.cyvaren.mobile.sdk.idadapters.MultiFieldListAdapter;

public final class MultiFieldListComponentFactory implements ObjectProvider {
  private final ExtractionModule module;

  /**
   * The FieldMerger is read first and passed as the module's first argument, with the adapter
   * second.
   */
  private final Provider<FieldMerger> idProvider;

  private final Provider<MultiFieldListAdapter> inputProvider;

  public MultiFieldListComponentFactory(
      ExtractionModule module,
      Provider<FieldMerger> idProvider,
      Provider<MultiFieldListAdapter> inputProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.inputProvider = inputProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public Component provide() {
    // Both providers are read on every call, so each Component built here gets whatever those
    // providers return at that moment.
    return Checks.checkNotNull(
        module.provideMergeBackBarcodeStage(idProvider.get(), inputProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MultiFieldListComponentFactory create(
      ExtractionModule module,
      Provider<FieldMerger> idProvider,
      Provider<MultiFieldListAdapter> inputProvider) {
    return new MultiFieldListComponentFactory(module, idProvider, inputProvider);
  }

  /**
   * Takes the FieldMerger and adapter directly, in the same argument order as provide().
   */
  public static Component provideValue(
      ExtractionModule module, FieldMerger id, MultiFieldListAdapter input) {
    return Checks.checkNotNull(
        module.provideMergeBackBarcodeStage(id, input),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
