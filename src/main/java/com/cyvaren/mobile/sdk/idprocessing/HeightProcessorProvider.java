/*
 * Creates HeightProcessor instances by pulling a FieldFilter and a DateFormatterApi from their
 * providers each time provide() runs, so every processor gets whatever those providers return at
 * that call. get() forwards to provide() to satisfy ObjectProvider, and the static create() wraps
 * the constructor.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import app.core.ObjectProvider;
import app.core.Provider2;

import com.cyvaren.mobile.sdk.fieldfilter.DateFormatterApi;
import com.cyvaren.mobile.sdk.fieldfilter.FieldFilter;

public final class HeightProcessorProvider implements ObjectProvider {

  private final Provider2<FieldFilter> dataSourceProvider;

  private final Provider2<DateFormatterApi> converterProvider;

  public HeightProcessorProvider(Provider2<FieldFilter> dataSourceProvider,
                                 Provider2<DateFormatterApi> converterProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.converterProvider = converterProvider;
  }

  public HeightProcessor provide() {
    // The argument order must match the HeightProcessor constructor: filter first, formatter
    // second.
    return new HeightProcessor(dataSourceProvider.get(), converterProvider.get());
  }

  @Override
  public Object get() {
    return provide();
  }

  public static HeightProcessorProvider create(Provider2<FieldFilter> dataSourceProvider,
                                               Provider2<DateFormatterApi> converterProvider) {
    return new HeightProcessorProvider(dataSourceProvider, converterProvider);
  }
}
