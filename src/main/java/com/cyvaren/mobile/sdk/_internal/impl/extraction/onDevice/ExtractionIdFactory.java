/*
 * Builds the IdOcrResultHolder returned by ExtractionModule.provideOcrResultHolder. Unlike its
 * sibling factories, it never calls get() on its providers. It wraps the IdAcquisitionEngine and
 * OcrResultHolderImpl providers with LazyValues.lazy, so the module receives LazyValue handles and
 * decides when, or whether, those objects are obtained. The result is checked with
 * Checks.checkNotNull.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.ObjectProvider;
import javax.inject.Provider;
import core.LazyValues;
import core.LazyValue;
import core.Checks;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdOcrResultHolder;
import com.cyvaren.mobile.sdk.trace.OcrResultHolderImpl;

public final class ExtractionIdFactory implements ObjectProvider {
  private final ExtractionModule module;

  private final Provider<IdAcquisitionEngine> engineProvider;

  private final Provider<OcrResultHolderImpl> holderProvider;

  public ExtractionIdFactory(
      ExtractionModule module,
      Provider<IdAcquisitionEngine> engineProvider,
      Provider<OcrResultHolderImpl> holderProvider) {
    this.module = module;
    this.engineProvider = engineProvider;
    this.holderProvider = holderProvider;
  }

  @Override
  public Object get() {
    return provideDocument();
  }

  public IdOcrResultHolder provideDocument() {
    // LazyValues.lazy is called again on every provideDocument() call; the two providers
    // themselves are stored unchanged.
    return Checks.checkNotNull(
        module.provideOcrResultHolder(LazyValues.lazy(engineProvider), LazyValues.lazy(holderProvider)),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ExtractionIdFactory create(
      ExtractionModule module,
      Provider<IdAcquisitionEngine> engineProvider,
      Provider<OcrResultHolderImpl> holderProvider) {
    return new ExtractionIdFactory(module, engineProvider, holderProvider);
  }

  /**
   * Takes LazyValue handles the caller has already built, so the wrapping step in provideDocument
   * is skipped.
   */
  public static IdOcrResultHolder provideValue(
      ExtractionModule module,
      LazyValue<IdAcquisitionEngine> engine,
      LazyValue<OcrResultHolderImpl> holder) {
    return Checks.checkNotNull(
        module.provideOcrResultHolder(engine, holder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
