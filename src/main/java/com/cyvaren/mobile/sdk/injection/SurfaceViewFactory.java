/*
 * Provides the android.view.SurfaceView for injection. get() and provideSurfaceView() fetch a
 * CameraSurfaceView from the Provider2, let ProvidersModule.provideSurfaceView produce the
 * SurfaceView from it, and pass that through NullChecks.checkNotNull.
 */
package com.cyvaren.mobile.sdk.injection;

import android.view.SurfaceView;

import com.cyvaren.mobile.sdk._internal.impl.camera.CameraSurfaceView;

import app.core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

/**
 * Supplies the Android SurfaceView obtained from a CameraSurfaceView through
 * ProvidersModule.provideSurfaceView.
 */
public final class SurfaceViewFactory implements ObjectProvider {
  private final ProvidersModule module;

  private final Provider2<CameraSurfaceView> provider;

  @Override
  public Object get() {
    return provideSurfaceView();
  }

  public SurfaceViewFactory(ProvidersModule module, Provider2<CameraSurfaceView> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Nothing is cached: each call reads the provider and calls the module again. Repeated calls
   * give the same SurfaceView only if the provider or the module reuses objects.
   */
  public SurfaceView provideSurfaceView() {
    return NullChecks.checkNotNull(module.provideSurfaceView(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SurfaceViewFactory create(ProvidersModule module, Provider2<CameraSurfaceView> provider) {
    return new SurfaceViewFactory(module, provider);
  }

  /**
   * Static form for an existing CameraSurfaceView; same null check.
   */
  public static SurfaceView proxyProvideSurfaceView(ProvidersModule instance, CameraSurfaceView provider) {
    return NullChecks.checkNotNull(instance.provideSurfaceView(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
