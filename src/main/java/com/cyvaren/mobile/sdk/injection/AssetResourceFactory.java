/*
 * Supplies the VideoResource that CameraModule binds under @Named("_asset_"), through
 * ObjectProvider.get() or the typed provideAssetResource(). CameraModule.provideAssetResource
 * returns its AssetVideoResource argument unchanged. The result is therefore the very object
 * provider.get() returned, seen as a VideoResource, and the null check can only trip when that
 * provider yields null.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.VideoResource;
import com.cyvaren.mobile.sdk._internal.impl.camera.AssetVideoResource;

import app.core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class AssetResourceFactory implements ObjectProvider {
  private final CameraModule module;

  private final Provider2<AssetVideoResource> provider;

  @Override
  public Object get() {
    return provideAssetResource();
  }

  public AssetResourceFactory(CameraModule module, Provider2<AssetVideoResource> provider) {
    this.module = module;
    this.provider = provider;
  }

  public VideoResource provideAssetResource() {
    return NullChecks.checkNotNull(module.provideAssetResource(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AssetResourceFactory create(CameraModule module, Provider2<AssetVideoResource> provider) {
    return new AssetResourceFactory(module, provider);
  }

  /**
   * Same path for a caller that already holds an AssetVideoResource.
   */
  public static VideoResource proxyProvideAssetResource(CameraModule instance, AssetVideoResource provider) {
    return NullChecks.checkNotNull(instance.provideAssetResource(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
