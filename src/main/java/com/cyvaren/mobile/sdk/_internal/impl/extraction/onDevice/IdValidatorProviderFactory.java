/*
 * Picks the IdExtractionSource to inject by handing an IdExtractionSourceOverride and a default
 * IdExtractionSource to ExtractionModule.provideIdExtractionSourceFallback, then null-checking the
 * result. Both candidates come from separate providers held as fields.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionSource;
import com.cyvaren.mobile.sdk.overrides.IdExtractionSourceOverride;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class IdValidatorProviderFactory implements ObjectProvider {
  private final ExtractionModule module;
  private final Provider2<IdExtractionSourceOverride> sdkProvider;
  private final Provider2<IdExtractionSource> validatorProvider;

  @Override
  public Object get() {
    return provideIdValidator();
  }

  public IdValidatorProviderFactory(ExtractionModule module,
                                    Provider2<IdExtractionSourceOverride> sdkProvider,
                                    Provider2<IdExtractionSource> validatorProvider) {
    this.module = module;
    this.sdkProvider = sdkProvider;
    this.validatorProvider = validatorProvider;
  }

  /**
   * Override first, default second. Both providers are resolved on every call before the module
   * runs, so an exception from either one ends the call even when the other would have served.
   */
  public IdExtractionSource provideIdValidator() {
    return NullChecks.checkNotNull(module.provideIdExtractionSourceFallback(sdkProvider.get(), validatorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static IdValidatorProviderFactory create(ExtractionModule module, Provider2<IdExtractionSourceOverride> sdkProvider, Provider2<IdExtractionSource> validatorProvider) {
    return new IdValidatorProviderFactory(module, sdkProvider, validatorProvider);
  }

  /**
   * The parameter names differ from the field names, but the first argument is still the override
   * and the second the default source.
   */
  public static IdExtractionSource invokeModule(ExtractionModule instance, IdExtractionSourceOverride identityAdapter, IdExtractionSource adapter) {
    return NullChecks.checkNotNull(instance.provideIdExtractionSourceFallback(identityAdapter, adapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
