/*
 * Yields a CaptureState2 built from a CaptureStateHolder; the chain from get() to
 * getCaptureEngine() to the static provideCaptureEngine ends in
 * ProvidersModule.provideCaptureEvents, not in a module method named after the engine.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.capture.CaptureState2;
import com.cyvaren.mobile.sdk.capture.CaptureStateHolder;

import app.core.BG;
import app.core.nZ;
import core.Checks;

public final class CaptureEngineFactory implements BG {
  private final ProvidersModule module;

  private final nZ<CaptureStateHolder> provider;

  public CaptureEngineFactory(ProvidersModule module, nZ<CaptureStateHolder> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    return getCaptureEngine();
  }

  public CaptureState2 getCaptureEngine() {
    return provideCaptureEngine(module, provider.get());
  }

  public static CaptureEngineFactory create(ProvidersModule module,
      nZ<CaptureStateHolder> provider) {
    return new CaptureEngineFactory(module, provider);
  }

  /**
   * Static, so it can be called directly with any module and holder; the module's return value is
   * passed to Checks.checkNotNull before it is returned.
   */
  public static CaptureState2 provideCaptureEngine(ProvidersModule instance,
      CaptureStateHolder arg0) {
    return Checks.checkNotNull(instance.provideCaptureEvents(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
