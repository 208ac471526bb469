package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.CameraSession;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraSessionImpl;

import app.core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

/**
 * Exposes CameraSessionImpl as CameraSession through ProvidersModule.provideCameraState.
 */
public final class CameraSessionFactory implements ObjectProvider {
  private final ProvidersModule module;

  private final Provider2<CameraSessionImpl> provider;

  @Override
  public Object get() {
    return provideCameraSession();
  }

  public CameraSessionFactory(ProvidersModule module, Provider2<CameraSessionImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  public CameraSession provideCameraSession() {
    // The implementation is obtained from the provider each call, and a null result throws.
    return NullChecks.checkNotNull(module.provideCameraState(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CameraSessionFactory create(ProvidersModule module, Provider2<CameraSessionImpl> provider) {
    return new CameraSessionFactory(module, provider);
  }

  /**
   * Static variant for an existing CameraSessionImpl, with the same null check.
   */
  public static CameraSession proxyProvideCameraSession(ProvidersModule instance, CameraSessionImpl provider) {
    return NullChecks.checkNotNull(instance.provideCameraState(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
