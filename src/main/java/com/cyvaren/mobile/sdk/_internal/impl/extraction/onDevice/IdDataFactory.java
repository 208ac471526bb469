/*
 * Supplies the FieldMerger made by ExtractionModule.provideFilterFieldsPipelineStage from a
 * DocumentFieldMerger. The DocumentFieldMerger is fetched from a Provider on each instance call,
 * or passed to the static provideValue. The module's result goes through Checks.checkNotNull.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.ObjectProvider;
import javax.inject.Provider;
import core.Checks;
import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMerger;

public final class IdDataFactory implements ObjectProvider {
  private final ExtractionModule module;

  private final Provider<DocumentFieldMerger> provider;

  public IdDataFactory(ExtractionModule module, Provider<DocumentFieldMerger> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    return provideId();
  }

  public FieldMerger provideId() {
    return Checks.checkNotNull(module.provideFilterFieldsPipelineStage(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static IdDataFactory create(ExtractionModule module,
      Provider<DocumentFieldMerger> provider) {
    return new IdDataFactory(module, provider);
  }

  /**
   * The parameter is typed Object and cast to DocumentFieldMerger before the module call. An
   * argument of any other type throws ClassCastException. A null argument passes the cast and
   * reaches the module.
   */
  public static FieldMerger provideValue(ExtractionModule module, Object provider) {
    return Checks.checkNotNull(module.provideFilterFieldsPipelineStage((DocumentFieldMerger) provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
