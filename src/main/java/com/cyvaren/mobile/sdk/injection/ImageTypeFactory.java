package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk.contracts.LocationProvider;
import com.cyvaren.mobile.sdk.sensor.LocationHolder;

import app.core.BG;
import app.core.nZ;
import core.Checks;

/**
 * Despite the class name, this yields a LocationProvider built from a LocationHolder via
 * provideLocationProvider.
 */
public final class ImageTypeFactory implements BG {
  private final ProvidersModule module;

  private final nZ<LocationHolder> provider;

  public ImageTypeFactory(ProvidersModule module, nZ<LocationHolder> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    // Raw BG get() forwards to the typed getter.
    return getImageType();
  }

  public LocationProvider getImageType() {
    return provideImageType(module, provider.get());
  }

  public static ImageTypeFactory create(ProvidersModule module,
      nZ<LocationHolder> provider) {
    return new ImageTypeFactory(module, provider);
  }

  public static LocationProvider provideImageType(ProvidersModule instance,
      LocationHolder arg0) {
    // A null from provideLocationProvider is rejected with the message, so the provider is never
    // null.
    return Checks.checkNotNull(instance.provideLocationProvider(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
