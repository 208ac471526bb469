/*
 * Wires a BitmapDecoder into an ExtractionEngineProvider: get() forwards to getController(), which
 * pulls a decoder from the nZ field and hands it with the stored module to the static
 * provideController, the only member that calls the module.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.ExtractionEngineProvider;
import com.cyvaren.mobile.sdk._internal.impl.BitmapDecoder;

import app.core.BG;
import app.core.nZ;
import core.Checks;

/**
 * Returns an ExtractionEngineProvider built from a BitmapDecoder through
 * ProvidersModule.provideExtractionEngineProvider.
 */
public final class ControllerFactory implements BG {
  private final ProvidersModule module;

  /**
   * Called once per getController call and never cached here, so repeated calls may pass different
   * decoders to the module.
   */
  private final nZ<BitmapDecoder> provider;

  public ControllerFactory(ProvidersModule module, nZ<BitmapDecoder> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    return getController();
  }

  /**
   * Typed entry point; get() calls it and returns its result as Object.
   */
  public ExtractionEngineProvider getController() {
    return provideController(module, provider.get());
  }

  public static ControllerFactory create(ProvidersModule module,
      nZ<BitmapDecoder> provider) {
    return new ControllerFactory(module, provider);
  }

  public static ExtractionEngineProvider provideController(ProvidersModule instance,
      BitmapDecoder arg0) {
    // A null from provideExtractionEngineProvider is rejected with the message, so callers always get an
    // instance.
    return Checks.checkNotNull(instance.provideExtractionEngineProvider(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
