package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.CameraManagerComponent;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraManagerImpl;

import app.core.BG;
import app.core.nZ;
import core.Checks;

/**
 * Exposes CameraManagerImpl as CameraManagerComponent through provideCameraManager, fetching the
 * implementation on every call.
 */
public final class CameraManagerFactory implements BG {
  private final ProvidersModule module;

  private final nZ<CameraManagerImpl> provider;

  public CameraManagerFactory(ProvidersModule module, nZ<CameraManagerImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    // Raw BG get() forwards to the typed getter, so both entry points build the same way.
    return getCameraManager();
  }

  public CameraManagerComponent getCameraManager() {
    return provideCameraManager(module, provider.get());
  }

  public static CameraManagerFactory create(ProvidersModule module,
      nZ<CameraManagerImpl> provider) {
    return new CameraManagerFactory(module, provider);
  }

  public static CameraManagerComponent provideCameraManager(ProvidersModule instance,
      CameraManagerImpl arg0) {
    // A null from the module method is rejected with the message.
    return Checks.checkNotNull(instance.provideCameraManager(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
