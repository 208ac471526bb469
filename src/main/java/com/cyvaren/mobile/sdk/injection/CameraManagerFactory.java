/*
 * Produces a CameraControl by handing a CameraHolderImpl from the nZ field to
 * ProvidersModule.provideCameraControl; get(), getCameraManager() and the static
 * provideCameraManager form one chain, so the static method is the only place in this class that
 * calls the module.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.CameraControl;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraHolderImpl;

import app.core.BG;
import app.core.nZ;
import core.Checks;

/**
 * Exposes CameraHolderImpl as CameraControl through provideCameraControl, fetching the
 * implementation on every call.
 */
public final class CameraManagerFactory implements BG {
  private final ProvidersModule module;

  private final nZ<CameraHolderImpl> provider;

  public CameraManagerFactory(ProvidersModule module, nZ<CameraHolderImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    return getCameraManager();
  }

  public CameraControl getCameraManager() {
    return provideCameraManager(module, provider.get());
  }

  public static CameraManagerFactory create(ProvidersModule module,
      nZ<CameraHolderImpl> provider) {
    return new CameraManagerFactory(module, provider);
  }

  /**
   * Usable without a factory instance; the module's result goes through Checks.checkNotNull with
   * the fixed message before it is returned.
   */
  public static CameraControl provideCameraManager(ProvidersModule instance,
      CameraHolderImpl arg0) {
    return Checks.checkNotNull(instance.provideCameraControl(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
