/*
 * Supplies the CameraPreview binding: an ImageCaptureView from sourceProvider goes through
 * ProvidersModule.provideCameraPreview, which returns that same view as the preview.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.mobile.sdk._internal.camera.CameraPreview;

import core.InstanceProvider;
import core.NullChecks;
import app.core.ObjectProvider;

public final class ImageCaptureFactory implements ObjectProvider {
  private final ProvidersModule module;

  private final InstanceProvider<ImageCaptureView> sourceProvider;

  /**
   * Delegates to createCameraPreview, so every call queries sourceProvider.
   */
  @Override
  public Object get() {
    return createCameraPreview();
  }

  public ImageCaptureFactory(ProvidersModule module, InstanceProvider<ImageCaptureView> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  /**
   * The module result is checked with NullChecks.checkNotNull before being returned.
   */
  public CameraPreview createCameraPreview() {
    return NullChecks.checkNotNull(module.provideCameraPreview(sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ImageCaptureFactory create(ProvidersModule module,
      InstanceProvider<ImageCaptureView> sourceProvider) {
    return new ImageCaptureFactory(module, sourceProvider);
  }

  /**
   * Static form taking an ImageCaptureView directly; despite its name it returns the CameraPreview
   * binding, with the same null check.
   */
  public static CameraPreview provideImageCapture(ProvidersModule module, ImageCaptureView source) {
    return NullChecks.checkNotNull(module.provideCameraPreview(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
