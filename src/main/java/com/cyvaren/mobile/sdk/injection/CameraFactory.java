package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.CameraComponent;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraImpl;

import app.core.BG;
import app.core.nZ;
import core.Checks;

/**
 * Exposes a CameraImpl as CameraComponent through provideCameraLayer; the implementation is
 * fetched on every get().
 */
public final class CameraFactory implements BG {
  private final ProvidersModule module;

  private final nZ<CameraImpl> provider;

  public CameraFactory(ProvidersModule module, nZ<CameraImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    // Raw BG get() forwards to the typed getter.
    return getCamera();
  }

  public CameraComponent getCamera() {
    return provideCamera(module, provider.get());
  }

  public static CameraFactory create(ProvidersModule module,
      nZ<CameraImpl> provider) {
    return new CameraFactory(module, provider);
  }

  public static CameraComponent provideCamera(ProvidersModule instance,
      CameraImpl arg0) {
    // A null from provideCameraLayer is rejected with the message.
    return Checks.checkNotNull(instance.provideCameraLayer(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
