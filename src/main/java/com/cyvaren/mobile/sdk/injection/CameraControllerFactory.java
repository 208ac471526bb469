/*
 * Wraps ProvidersModule.provideCameraFeature for injection. get() delegates to
 * provideCameraController(), which pulls a CameraFeatureImpl from the Provider2, hands it to the
 * module and checks the result with NullChecks.checkNotNull. create() and the constructor are
 * interchangeable ways to build the factory.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.CameraFeature;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraFeatureImpl;

import app.core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

/**
 * Exposes CameraFeatureImpl as the CameraFeature interface through
 * ProvidersModule.provideCameraFeature.
 */
public final class CameraControllerFactory implements ObjectProvider {
  private final ProvidersModule module;

  private final Provider2<CameraFeatureImpl> provider;

  @Override
  public Object get() {
    return provideCameraController();
  }

  public CameraControllerFactory(ProvidersModule module, Provider2<CameraFeatureImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * The provider is queried on every call rather than once in the constructor, so each call may
   * see a different CameraFeatureImpl depending on how that Provider2 is scoped.
   */
  public CameraFeature provideCameraController() {
    return NullChecks.checkNotNull(module.provideCameraFeature(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CameraControllerFactory create(ProvidersModule module, Provider2<CameraFeatureImpl> provider) {
    return new CameraControllerFactory(module, provider);
  }

  /**
   * Static variant for an existing CameraFeatureImpl; applies the same null check.
   */
  public static CameraFeature proxyProvideCameraController(ProvidersModule instance, CameraFeatureImpl provider) {
    return NullChecks.checkNotNull(instance.provideCameraFeature(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
