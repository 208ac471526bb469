/*
 * Creates an IExtractionServer from an Android Context by calling
 * ProvidersModule.provideExtractionServer; the Context is fetched from the nZ field on each get(),
 * and the typed BG lets get() return IExtractionServer without a cast.
 */
package com.cyvaren.mobile.sdk.injection;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

import app.core.BG;
import app.core.nZ;
import core.Checks;

public final class ExtractionServerFactory implements BG<IExtractionServer> {
  private final ProvidersModule module;

  private final nZ<Context> provider;

  public ExtractionServerFactory(ProvidersModule module, nZ<Context> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public IExtractionServer get() {
    return provideExtractionServer(module, provider.get());
  }

  public static ExtractionServerFactory create(ProvidersModule module,
      nZ<Context> provider) {
    return new ExtractionServerFactory(module, provider);
  }

  /**
   * The module's result passes through Checks.checkNotNull with the fixed message.
   */
  public static IExtractionServer provideExtractionServer(ProvidersModule instance,
      Context arg0) {
    return Checks.checkNotNull(instance.provideExtractionServer(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
