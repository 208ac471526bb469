/*
 * Builds a LocationHolder in two steps. It constructs the object from a Context, then uses
 * LocationHolderInjector's static setters to assign its PermissionChecker and LocationManager
 * fields. newLocationHolder() covers the case where only the constructor step is wanted.
 */
package com.cyvaren.mobile.sdk.sensor;

import android.content.Context;
import android.location.LocationManager;

import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk.permission.PermissionChecker;

public final class LocationHolderFactory implements ObjectProvider {
  private final Provider2<Context> contextProvider;

  private final Provider2<PermissionChecker> busProvider;

  private final Provider2<LocationManager> locationManagerProvider;

  public LocationHolderFactory(Provider2<Context> contextProvider, Provider2<PermissionChecker> busProvider, Provider2<LocationManager> locationManagerProvider) {
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public Object get() {
    return createLocationHolder();
  }

  public LocationHolder createLocationHolder() {
    // The bus and location manager are assigned only after the constructor returns, so they are
    // still unset for the whole of LocationHolder's constructor.
    LocationHolder instance = new LocationHolder(contextProvider.get());
    LocationHolderInjector
        .injectBus(instance, busProvider.get());
    LocationHolderInjector
        .injectLocationManager(instance, locationManagerProvider.get());
    return instance;
  }

  public static LocationHolderFactory create(Provider2<Context> contextProvider, Provider2<PermissionChecker> busProvider, Provider2<LocationManager> locationManagerProvider) {
    return new LocationHolderFactory(contextProvider, busProvider, locationManagerProvider);
  }

  /**
   * Returns a holder that has only been constructed; its bus and locationManager fields stay at
   * their defaults until something injects them.
   */
  public static LocationHolder newLocationHolder(Context context) {
    return new LocationHolder(context);
  }
}
