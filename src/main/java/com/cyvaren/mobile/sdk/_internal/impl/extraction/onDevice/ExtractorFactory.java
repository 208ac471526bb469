/*
 * Creates an OnDeviceIdExtractor2 directly through its constructor, from a ConfigStore, an
 * IdOcrResultHolder and an IdLabelRecord read from Providers. There is no module and no null
 * check, because a constructor call cannot yield null. The static factory method is named
 * createFactory because create() is already the instance method that builds the extractor.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.ObjectProvider;
import javax.inject.Provider;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdLabelRecord;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdOcrResultHolder;
import com.cyvaren.mobile.sdk.config.ConfigStore;

public final class ExtractorFactory implements ObjectProvider {
  private final Provider<ConfigStore> configProvider;

  private final Provider<IdOcrResultHolder> resultHolderProvider;

  private final Provider<IdLabelRecord> labelProvider;

  public ExtractorFactory(
      Provider<ConfigStore> configProvider,
      Provider<IdOcrResultHolder> resultHolderProvider,
      Provider<IdLabelRecord> labelProvider) {
    this.configProvider = configProvider;
    this.resultHolderProvider = resultHolderProvider;
    this.labelProvider = labelProvider;
  }

  @Override
  public Object get() {
    return create();
  }

  public OnDeviceIdExtractor2 create() {
    // Builds a new extractor on every call, passing config, result holder and label in that order.
    return new OnDeviceIdExtractor2(configProvider.get(), resultHolderProvider.get(), labelProvider.get());
  }

  public static ExtractorFactory createFactory(
      Provider<ConfigStore> configProvider,
      Provider<IdOcrResultHolder> resultHolderProvider,
      Provider<IdLabelRecord> labelProvider) {
    return new ExtractorFactory(configProvider, resultHolderProvider, labelProvider);
  }
}
