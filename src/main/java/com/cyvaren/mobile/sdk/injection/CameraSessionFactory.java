/*
 * Lets the injection graph obtain a CameraState. get() and provideCameraSession() fetch a
 * CameraStateImpl from the Provider2, pass it to ProvidersModule.provideCameraState and run
 * NullChecks.checkNotNull on what comes back. create() mirrors the constructor for call sites that
 * build factories statically.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.CameraState;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraStateImpl;

import app.core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

/**
 * Exposes CameraStateImpl as CameraState through ProvidersModule.provideCameraState.
 */
public final class CameraSessionFactory implements ObjectProvider {
  private final ProvidersModule module;

  private final Provider2<CameraStateImpl> provider;

  @Override
  public Object get() {
    return provideCameraSession();
  }

  public CameraSessionFactory(ProvidersModule module, Provider2<CameraStateImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Nothing is cached here: every call reads the provider again and calls the module again, so any
   * sharing of CameraState instances comes from the Provider2 or the module.
   */
  public CameraState provideCameraSession() {
    return NullChecks.checkNotNull(module.provideCameraState(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CameraSessionFactory create(ProvidersModule module, Provider2<CameraStateImpl> provider) {
    return new CameraSessionFactory(module, provider);
  }

  /**
   * Static variant for an existing CameraStateImpl, with the same null check.
   */
  public static CameraState proxyProvideCameraSession(ProvidersModule instance, CameraStateImpl provider) {
    return NullChecks.checkNotNull(instance.provideCameraState(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
