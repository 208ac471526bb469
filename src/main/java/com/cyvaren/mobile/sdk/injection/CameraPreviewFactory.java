package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.CameraPreview;
import com.cyvaren.mobile.sdk._internal.impl.camera.PreviewCamera;
import com.cyvaren.mobile.sdk._internal.impl.camera.PreviewSession;

import app.core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

/**
 * Builds a CameraPreview from a PreviewCamera and a PreviewSession through
 * ProvidersModule.provideCameraSource.
 */
public final class CameraPreviewFactory implements ObjectProvider {
  private final ProvidersModule module;

  private final Provider2<PreviewCamera> cameraProvider;

  private final Provider2<PreviewSession> sessionProvider;

  @Override
  public Object get() {
    return provideCameraPreview();
  }

  public CameraPreviewFactory(ProvidersModule module, Provider2<PreviewCamera> cameraProvider,
      Provider2<PreviewSession> sessionProvider) {
    this.module = module;
    this.cameraProvider = cameraProvider;
    this.sessionProvider = sessionProvider;
  }

  public CameraPreview provideCameraPreview() {
    // The camera is obtained before the session, by left-to-right argument evaluation. Keep that
    // order if the session relies on the camera being created first. A null result throws.
    return NullChecks.checkNotNull(module.provideCameraSource(cameraProvider.get(), sessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CameraPreviewFactory create(ProvidersModule module,
      Provider2<PreviewCamera> cameraProvider, Provider2<PreviewSession> sessionProvider) {
    return new CameraPreviewFactory(module, cameraProvider, sessionProvider);
  }

  /**
   * Static variant taking existing camera and session objects, with the same null check.
   */
  public static CameraPreview proxyProvideCameraPreview(ProvidersModule instance, PreviewCamera cameraProvider,
      PreviewSession sessionProvider) {
    return NullChecks.checkNotNull(instance.provideCameraSource(cameraProvider, sessionProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
