/*
 * Supplies the CaptureController binding by passing a CaptureControllerImpl from sourceProvider to
 * ProvidersModule.provideCaptureController, which returns it unchanged under the interface type.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk.capturecore.CaptureControllerImpl;

import core.InstanceProvider;
import core.NullChecks;
import app.core.ObjectProvider;

public final class CaptureControllerFactory implements ObjectProvider {
  private final ProvidersModule module;

  private final InstanceProvider<CaptureControllerImpl> sourceProvider;

  /**
   * Untyped entry point; each call goes through createCaptureController and so queries
   * sourceProvider again.
   */
  @Override
  public Object get() {
    return createCaptureController();
  }

  public CaptureControllerFactory(ProvidersModule module,
      InstanceProvider<CaptureControllerImpl> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  /**
   * The controller from the module is checked with NullChecks.checkNotNull before being returned.
   */
  public CaptureController createCaptureController() {
    return NullChecks.checkNotNull(module.provideCaptureController(sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CaptureControllerFactory create(ProvidersModule module,
      InstanceProvider<CaptureControllerImpl> sourceProvider) {
    return new CaptureControllerFactory(module, sourceProvider);
  }

  /**
   * Static form for callers that already own a CaptureControllerImpl; the provider is skipped but
   * the null check stays.
   */
  public static CaptureController provideCaptureController(ProvidersModule module,
      CaptureControllerImpl source) {
    return NullChecks.checkNotNull(module.provideCaptureController(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
