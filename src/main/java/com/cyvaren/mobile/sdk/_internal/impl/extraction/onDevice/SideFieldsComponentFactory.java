/*
 * Builds a pipeline Component through ExtractionModule.provideMergeOcrStage from a FieldMerger and
 * a SideFieldsAdapter. The instance path reads the merger, then the adapter, from Providers on
 * each call. The static provideValue accepts both directly. The module's result passes through
 * Checks.checkNotNull, with a message that a null return is not allowed.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.ObjectProvider;
import javax.inject.Provider;
import core.Checks;
import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMerger;
import com.cyvaren.mobile.sdk.pipeline.Component;
import com.cyvaren.mobile.sdk.idadapters.SideFieldsAdapter;

public final class SideFieldsComponentFactory implements ObjectProvider {
  private final ExtractionModule module;

  /**
   * Read first and passed first; the adapter from inputProvider follows.
   */
  private final Provider<FieldMerger> idProvider;

  private final Provider<SideFieldsAdapter> inputProvider;

  public SideFieldsComponentFactory(
      ExtractionModule module,
      Provider<FieldMerger> idProvider,
      Provider<SideFieldsAdapter> inputProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.inputProvider = inputProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public Component provide() {
    // No value is kept between calls, so each call repeats the provider reads and the module call.
    return Checks.checkNotNull(
        module.provideMergeOcrStage(idProvider.get(), inputProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SideFieldsComponentFactory create(
      ExtractionModule module,
      Provider<FieldMerger> idProvider,
      Provider<SideFieldsAdapter> inputProvider) {
    return new SideFieldsComponentFactory(module, idProvider, inputProvider);
  }

  /**
   * Static variant for callers that already hold the merger and adapter.
   */
  public static Component provideValue(
      ExtractionModule module, FieldMerger id, SideFieldsAdapter input) {
    return Checks.checkNotNull(
        module.provideMergeOcrStage(id, input),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
