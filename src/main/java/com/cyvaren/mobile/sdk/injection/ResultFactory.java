package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk.contracts.ImageAnalyzer;
import com.cyvaren.mobile.sdk.sources.ResultSource;

import app.core.BG;
import app.core.nZ;
import core.Checks;

/**
 * Returns an ImageAnalyzer built from a ResultSource through ProvidersModule.provideResult.
 */
public final class ResultFactory implements BG {
  private final ProvidersModule module;

  private final nZ<ResultSource> provider;

  public ResultFactory(ProvidersModule module, nZ<ResultSource> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    // Raw BG get() forwards to the typed getter.
    return getResult();
  }

  public ImageAnalyzer getResult() {
    return provideResult(module, provider.get());
  }

  public static ResultFactory create(ProvidersModule module,
      nZ<ResultSource> provider) {
    return new ResultFactory(module, provider);
  }

  public static ImageAnalyzer provideResult(ProvidersModule instance,
      ResultSource arg0) {
    // A null from provideResult is rejected with the message.
    return Checks.checkNotNull(instance.provideResult(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
