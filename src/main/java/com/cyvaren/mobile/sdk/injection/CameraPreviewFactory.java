/*
 * Produces the CameraSource by calling ProvidersModule.provideCameraSource with one
 * DefaultCameraSource and one VideoPlayerCameraSource, each fetched from its own Provider2, and
 * checking the returned object with NullChecks.checkNotNull. The generic get() and the typed
 * provideCameraPreview() share one path. proxyProvideCameraPreview runs the same call for callers
 * that already hold both sources.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.CameraSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.DefaultCameraSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoPlayerCameraSource;

import app.core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

/**
 * Builds a CameraSource from a DefaultCameraSource and a VideoPlayerCameraSource through
 * ProvidersModule.provideCameraSource.
 */
public final class CameraPreviewFactory implements ObjectProvider {
  private final ProvidersModule module;

  private final Provider2<DefaultCameraSource> cameraProvider;

  private final Provider2<VideoPlayerCameraSource> sessionProvider;

  @Override
  public Object get() {
    return provideCameraPreview();
  }

  public CameraPreviewFactory(ProvidersModule module, Provider2<DefaultCameraSource> cameraProvider,
      Provider2<VideoPlayerCameraSource> sessionProvider) {
    this.module = module;
    this.cameraProvider = cameraProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Both providers are read on every call, cameraProvider before sessionProvider because Java
   * evaluates arguments left to right, so both objects are obtained before the module is entered.
   */
  public CameraSource provideCameraPreview() {
    return NullChecks.checkNotNull(module.provideCameraSource(cameraProvider.get(), sessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CameraPreviewFactory create(ProvidersModule module,
      Provider2<DefaultCameraSource> cameraProvider, Provider2<VideoPlayerCameraSource> sessionProvider) {
    return new CameraPreviewFactory(module, cameraProvider, sessionProvider);
  }

  public static CameraSource proxyProvideCameraPreview(ProvidersModule instance, DefaultCameraSource cameraProvider,
      VideoPlayerCameraSource sessionProvider) {
    return NullChecks.checkNotNull(instance.provideCameraSource(cameraProvider, sessionProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
