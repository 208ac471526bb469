/*
 * Supplies the VideoCamera binding. It asks its three providers for a CameraApi, a
 * VideoPlayerCameraApi and an IVideoResourceProvider, then hands them to
 * ProvidersModule.provideVideoCamera, which uses the video-player flag to decide which camera to
 * return. get() and the static provideVideoCamera both end in that module call and the same null
 * check.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.IVideoResourceProvider;
import com.cyvaren.mobile.sdk._internal.camera.VideoCamera;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraApi;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoPlayerCameraApi;

import core.InstanceProvider;
import core.NullChecks;
import app.core.ObjectProvider;

public final class VideoCameraFactory implements ObjectProvider {
  private final ProvidersModule module;

  private final InstanceProvider<CameraApi> cameraProvider;

  /**
   * Supplies the VideoPlayerCameraApi that the module configures and asks for a camera on the
   * video-player path.
   */
  private final InstanceProvider<VideoPlayerCameraApi> cameraParamsProvider;

  private final InstanceProvider<IVideoResourceProvider> videoResourceProvider;

  /**
   * Each call goes through createVideoCamera, so all three providers are queried again.
   */
  @Override
  public Object get() {
    return createVideoCamera();
  }

  public VideoCameraFactory(ProvidersModule module, InstanceProvider<CameraApi> cameraProvider,
      InstanceProvider<VideoPlayerCameraApi> cameraParamsProvider,
      InstanceProvider<IVideoResourceProvider> videoResourceProvider) {
    this.module = module;
    this.cameraProvider = cameraProvider;
    this.cameraParamsProvider = cameraParamsProvider;
    this.videoResourceProvider = videoResourceProvider;
  }

  /**
   * Arguments are evaluated left to right, so the providers are queried in field order. All three
   * are fetched even though the module then uses either only the CameraApi or only the two video
   * objects.
   */
  public VideoCamera createVideoCamera() {
    return NullChecks.checkNotNull(module.provideVideoCamera(cameraProvider.get(), cameraParamsProvider.get(), videoResourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static VideoCameraFactory create(ProvidersModule module,
      InstanceProvider<CameraApi> cameraProvider, InstanceProvider<VideoPlayerCameraApi> cameraParamsProvider,
      InstanceProvider<IVideoResourceProvider> videoResourceProvider) {
    return new VideoCameraFactory(module, cameraProvider, cameraParamsProvider, videoResourceProvider);
  }

  /**
   * Static form for callers that already hold all three objects; it skips the providers but keeps
   * the null check.
   */
  public static VideoCamera provideVideoCamera(ProvidersModule module, CameraApi camera,
      VideoPlayerCameraApi cameraParams, IVideoResourceProvider videoResourceProvider) {
    return NullChecks.checkNotNull(module.provideVideoCamera(camera, cameraParams, videoResourceProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
