/*
 * Supplies an Android AssetManager by asking SystemServicesModule.getAssetManager for it with a
 * Context pulled from a Provider2, then passes the result through NullChecks.checkNotNull. The
 * instance path get() → provideAssetManager() and the static proxyProvideAssetManager share that
 * logic. The static form takes a ready Context instead of a provider.
 */
package com.cyvaren.mobile.sdk.injection;

import android.content.Context;
import android.content.res.AssetManager;

import app.core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class AssetManagerFactory implements ObjectProvider {
  private final SystemServicesModule module;

  private final Provider2<Context> contextProvider;

  @Override
  public Object get() {
    return provideAssetManager();
  }

  public AssetManagerFactory(SystemServicesModule module, Provider2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Reads the Context from contextProvider again on each call, so every call goes back to the
   * module.
   */
  public AssetManager provideAssetManager() {
    return NullChecks.checkNotNull(module.getAssetManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AssetManagerFactory create(SystemServicesModule module, Provider2<Context> contextProvider) {
    return new AssetManagerFactory(module, contextProvider);
  }

  public static AssetManager proxyProvideAssetManager(SystemServicesModule instance, Context context) {
    return NullChecks.checkNotNull(instance.getAssetManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
