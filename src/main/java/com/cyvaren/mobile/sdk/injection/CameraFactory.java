/*
 * Turns a CameraLayerImpl into a CameraLayer by delegating to a ProvidersModule; get() and
 * getCamera() run the same path, ending in the static provideCamera, which code that holds a
 * module and an implementation can call without building a factory.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.CameraLayer;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraLayerImpl;

import app.core.BG;
import app.core.nZ;
import core.Checks;

/**
 * Exposes a CameraLayerImpl as CameraLayer through provideCameraLayer; the implementation is
 * fetched on every get().
 */
public final class CameraFactory implements BG {
  private final ProvidersModule module;

  private final nZ<CameraLayerImpl> provider;

  public CameraFactory(ProvidersModule module, nZ<CameraLayerImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Returns the result typed as Object; getCamera gives the same value with its CameraLayer type.
   */
  @Override
  public Object get() {
    return getCamera();
  }

  public CameraLayer getCamera() {
    return provideCamera(module, provider.get());
  }

  public static CameraFactory create(ProvidersModule module,
      nZ<CameraLayerImpl> provider) {
    return new CameraFactory(module, provider);
  }

  public static CameraLayer provideCamera(ProvidersModule instance,
      CameraLayerImpl arg0) {
    return Checks.checkNotNull(instance.provideCameraLayer(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
