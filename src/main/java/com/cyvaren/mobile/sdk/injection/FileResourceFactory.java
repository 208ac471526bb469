/*
 * Supplies the VideoResource that CameraModule binds under @Named("_file_").
 * CameraModule.provideFileResource returns its FileVideoResource argument as is, so
 * provideFileResource() yields the same object provider.get() gave, typed as VideoResource. The
 * NullChecks.checkNotNull guard therefore only fires if that provider yields null.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.VideoResource;
import com.cyvaren.mobile.sdk._internal.impl.camera.FileVideoResource;

import app.core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class FileResourceFactory implements ObjectProvider {
  private final CameraModule module;

  private final Provider2<FileVideoResource> provider;

  @Override
  public Object get() {
    return provideFileResource();
  }

  public FileResourceFactory(CameraModule module, Provider2<FileVideoResource> provider) {
    this.module = module;
    this.provider = provider;
  }

  public VideoResource provideFileResource() {
    return NullChecks.checkNotNull(module.provideFileResource(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FileResourceFactory create(CameraModule module, Provider2<FileVideoResource> provider) {
    return new FileResourceFactory(module, provider);
  }

  /**
   * Static form for a FileVideoResource already in hand; same module call and null check.
   */
  public static VideoResource proxyProvideFileResource(CameraModule instance, FileVideoResource provider) {
    return NullChecks.checkNotNull(instance.provideFileResource(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
