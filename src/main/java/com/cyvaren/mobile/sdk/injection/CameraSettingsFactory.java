/*
 * Supplies a CameraSizeProvider: each get() fetches a CameraSizeFactory from the nZ field and
 * passes it to ProvidersModule.provideCameraSizeFactory through the static provideCameraSettings.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.CameraSizeProvider;

import app.core.BG;
import app.core.nZ;
import core.Checks;

/**
 * Builds a CameraSizeProvider from the nested ProvidersModule.CameraSizeFactory, so the
 * module's nested type must stay reachable here.
 */
public final class CameraSettingsFactory implements BG {
  private final ProvidersModule module;

  /**
   * Queried anew on each getCameraSettings call; the factory keeps no fetched value, so whether
   * instances are shared depends on this source.
   */
  private final nZ<ProvidersModule.CameraSizeFactory> provider;

  public CameraSettingsFactory(ProvidersModule module, nZ<ProvidersModule.CameraSizeFactory> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    return getCameraSettings();
  }

  public CameraSizeProvider getCameraSettings() {
    return provideCameraSettings(module, provider.get());
  }

  public static CameraSettingsFactory create(ProvidersModule module,
      nZ<ProvidersModule.CameraSizeFactory> provider) {
    return new CameraSettingsFactory(module, provider);
  }

  /**
   * The module call is wrapped in Checks.checkNotNull with a message stating that a null return is
   * not allowed.
   */
  public static CameraSizeProvider provideCameraSettings(ProvidersModule instance,
      ProvidersModule.CameraSizeFactory arg0) {
    return Checks.checkNotNull(instance.provideCameraSizeFactory(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
