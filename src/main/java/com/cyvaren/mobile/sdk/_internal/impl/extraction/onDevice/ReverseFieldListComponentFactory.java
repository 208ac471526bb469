/*
 * Builds a pipeline Component through ExtractionModule.provideMergeQuickExtractStage from a
 * FieldMerger and a ReverseFieldListAdapter. The instance path reads both from Providers on each
 * call. The static provideValue takes them directly. The module's result is passed to
 * Checks.checkNotNull, whose message says null is not a permitted return.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.ObjectProvider;
import javax.inject.Provider;
import core.Checks;
import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMerger;
import com.cyvaren.mobile.sdk.pipeline.Component;
import com.cyvaren.mobile.sdk.idadapters.ReverseFieldListAdapter;

public final class ReverseFieldListComponentFactory implements ObjectProvider {
  private final ExtractionModule module;

  /**
   * Supplies the first argument of the module call; the adapter from inputProvider is the second.
   */
  private final Provider<FieldMerger> idProvider;

  private final Provider<ReverseFieldListAdapter> inputProvider;

  public ReverseFieldListComponentFactory(
      ExtractionModule module,
      Provider<FieldMerger> idProvider,
      Provider<ReverseFieldListAdapter> inputProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.inputProvider = inputProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public Component provide() {
    // Both providers are consulted on every call, so this factory holds no built Component between
    // calls.
    return Checks.checkNotNull(
        module.provideMergeQuickExtractStage(idProvider.get(), inputProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ReverseFieldListComponentFactory create(
      ExtractionModule module,
      Provider<FieldMerger> idProvider,
      Provider<ReverseFieldListAdapter> inputProvider) {
    return new ReverseFieldListComponentFactory(module, idProvider, inputProvider);
  }

  /**
   * Same module call, with arguments supplied by the caller in the order merger, then adapter.
   */
  public static Component provideValue(
      ExtractionModule module, FieldMerger id, ReverseFieldListAdapter input) {
    return Checks.checkNotNull(
        module.provideMergeQuickExtractStage(id, input),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
