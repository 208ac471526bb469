/*
 * Builds a pipeline Component by calling ExtractionModule.provideMergeOcrBarcodeStage with a
 * FieldMerger and a SingleFieldListAdapter. An instance reads both from its Providers on every
 * provide() call. The static provideValue takes them directly. Either way the module's return
 * value is passed to Checks.checkNotNull, whose message says null is not an allowed result.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.ObjectProvider;
import javax.inject.Provider;
import core.Checks;
import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMerger;
import com.cyvaren.mobile.sdk.pipeline.Component;
import com.cyvaren.mobile.sdk.idadapters.SingleFieldListAdapter;

public final class SingleFieldListComponentFactory implements ObjectProvider {
  private final ExtractionModule module;

  /**
   * Supplies the module method's first argument; inputProvider supplies the second.
   */
  private final Provider<FieldMerger> idProvider;

  private final Provider<SingleFieldListAdapter> inputProvider;

  public SingleFieldListComponentFactory(
      ExtractionModule module,
      Provider<FieldMerger> idProvider,
      Provider<SingleFieldListAdapter> inputProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.inputProvider = inputProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public Component provide() {
    // Both providers are consulted on every call, so how instances are shared is left to them.
    return Checks.checkNotNull(
        module.provideMergeOcrBarcodeStage(idProvider.get(), inputProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SingleFieldListComponentFactory create(
      ExtractionModule module,
      Provider<FieldMerger> idProvider,
      Provider<SingleFieldListAdapter> inputProvider) {
    return new SingleFieldListComponentFactory(module, idProvider, inputProvider);
  }

  /**
   * Same module call with caller-supplied arguments, in the order merger, then adapter.
   */
  public static Component provideValue(
      ExtractionModule module, FieldMerger id, SingleFieldListAdapter input) {
    return Checks.checkNotNull(
        module.provideMergeOcrBarcodeStage(id, input),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
