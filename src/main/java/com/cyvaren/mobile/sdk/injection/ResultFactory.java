/*
 * Produces an ImageAnalyzer despite its name: get() calls getResult(), which fetches an
 * ImageAnalyzerImpl from the nZ field and hands it with the stored module to the static
 * provideResult.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk.analysis.ImageAnalyzer;
import com.cyvaren.mobile.sdk.analysisimpl.ImageAnalyzerImpl;

import app.core.BG;
import app.core.nZ;
import core.Checks;

/**
 * Returns an ImageAnalyzer built from a ImageAnalyzerImpl through ProvidersModule.provideImageAnalyzer.
 */
public final class ResultFactory implements BG {
  private final ProvidersModule module;

  /**
   * Queried anew on each getResult call; nothing is cached here.
   */
  private final nZ<ImageAnalyzerImpl> provider;

  public ResultFactory(ProvidersModule module, nZ<ImageAnalyzerImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    return getResult();
  }

  public ImageAnalyzer getResult() {
    return provideResult(module, provider.get());
  }

  /**
   * Same as the constructor; neither argument is checked here, so a null surfaces only as a
   * NullPointerException when getResult runs.
   */
  public static ResultFactory create(ProvidersModule module,
      nZ<ImageAnalyzerImpl> provider) {
    return new ResultFactory(module, provider);
  }

  public static ImageAnalyzer provideResult(ProvidersModule instance,
      ImageAnalyzerImpl arg0) {
    // A null from provideImageAnalyzer is rejected with the message.
    return Checks.checkNotNull(instance.provideImageAnalyzer(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
