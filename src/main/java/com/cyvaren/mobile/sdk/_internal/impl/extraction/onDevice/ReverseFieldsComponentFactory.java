/*
 * Builds a pipeline Component by calling ExtractionModule.provideMergeQuickResultsStage with a
 * FieldMerger and a ReverseFieldsAdapter. An instance reads the merger and then the adapter from
 * its Providers on every provide() call. The static provideValue takes both directly. The module's
 * return value goes through Checks.checkNotNull, with a message that null is not allowed.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.ObjectProvider;
import javax.inject.Provider;
import core.Checks;
import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMerger;
import com.cyvaren.mobile.sdk.pipeline.Component;
import com.cyvaren.mobile.sdk.idadapters.ReverseFieldsAdapter;

public final class ReverseFieldsComponentFactory implements ObjectProvider {
  private final ExtractionModule module;

  /**
   * Read before inputProvider; the merger is the module method's first parameter.
   */
  private final Provider<FieldMerger> idProvider;

  private final Provider<ReverseFieldsAdapter> inputProvider;

  public ReverseFieldsComponentFactory(
      ExtractionModule module,
      Provider<FieldMerger> idProvider,
      Provider<ReverseFieldsAdapter> inputProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.inputProvider = inputProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public Component provide() {
    // Nothing is stored between calls, so each call repeats both provider reads and the module
    // call.
    return Checks.checkNotNull(
        module.provideMergeQuickResultsStage(idProvider.get(), inputProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ReverseFieldsComponentFactory create(
      ExtractionModule module,
      Provider<FieldMerger> idProvider,
      Provider<ReverseFieldsAdapter> inputProvider) {
    return new ReverseFieldsComponentFactory(module, idProvider, inputProvider);
  }

  /**
   * Static path for callers that already hold both inputs.
   */
  public static Component provideValue(
      ExtractionModule module, FieldMerger id, ReverseFieldsAdapter input) {
    return Checks.checkNotNull(
        module.provideMergeQuickResultsStage(id, input),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
