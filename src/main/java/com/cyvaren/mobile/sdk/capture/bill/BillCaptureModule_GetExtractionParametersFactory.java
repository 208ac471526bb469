/*
 * Supplies ExtractionParameters by taking a value from an upstream provider, passing it through
 * BillCaptureModule.getExtractionParameters, and handing the result to NullChecks.checkNotNull
 * with a message forbidding null. get() fetches the upstream value on every call and caches
 * nothing. The static proxy method applies the same module call and check to a parameters object
 * the caller supplies.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class BillCaptureModule_GetExtractionParametersFactory implements ObjectProvider<ExtractionParameters>{
  private final BillCaptureModule module;

  private final Provider2<ExtractionParameters> parametersProvider;

  public BillCaptureModule_GetExtractionParametersFactory(BillCaptureModule module, Provider2<ExtractionParameters> parametersProvider) {
    this.module = module;
    this.parametersProvider = parametersProvider;
  }

  @Override
  public ExtractionParameters get() {
    // The upstream get() runs first, and its value becomes the module method's argument.
    return NullChecks.checkNotNull(module.getExtractionParameters(parametersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BillCaptureModule_GetExtractionParametersFactory create(BillCaptureModule module, Provider2<ExtractionParameters> parametersProvider) {
      return new BillCaptureModule_GetExtractionParametersFactory(module, parametersProvider);
  }

  public static ExtractionParameters proxyGetExtractionParameters(BillCaptureModule instance, ExtractionParameters parameters) {
    return NullChecks.checkNotNull(instance.getExtractionParameters(parameters), "Cannot return null from a non-@Nullable @Provides method");
  }
}
