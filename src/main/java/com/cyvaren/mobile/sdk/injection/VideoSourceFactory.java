/*
 * Supplies the VideoSource bound in CameraModule. CameraModule.provideVideoSource returns its
 * VideoSourceImpl argument unchanged, so provideVideoSource() returns the object provider.get()
 * produced, typed as the interface, and the NullChecks.checkNotNull guard matters only when that
 * provider yields null. proxyProvideVideoSource does the same for a VideoSourceImpl the caller
 * holds.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.VideoSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoSourceImpl;

import app.core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class VideoSourceFactory implements ObjectProvider {
  private final CameraModule module;

  private final Provider2<VideoSourceImpl> provider;

  @Override
  public Object get() {
    return provideVideoSource();
  }

  public VideoSourceFactory(CameraModule module, Provider2<VideoSourceImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * The provider is asked again on every call.
   */
  public VideoSource provideVideoSource() {
    return NullChecks.checkNotNull(module.provideVideoSource(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static VideoSourceFactory create(CameraModule module, Provider2<VideoSourceImpl> provider) {
    return new VideoSourceFactory(module, provider);
  }

  public static VideoSource proxyProvideVideoSource(CameraModule instance, VideoSourceImpl provider) {
    return NullChecks.checkNotNull(instance.provideVideoSource(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
