/*
 * Fills the bus and locationManager fields of an already constructed LocationHolder. The
 * per-instance path takes its values from the two providers given at construction. The static
 * setters are also called directly by LocationHolderFactory, so both paths write the same two
 * fields.
 */
package com.cyvaren.mobile.sdk.sensor;

import android.location.LocationManager;

import inject.InstanceInjector;
import app.core.Provider2;
import com.cyvaren.mobile.sdk.permission.PermissionChecker;

public final class LocationHolderInjector implements InstanceInjector {
    private final Provider2<PermissionChecker> busProvider;

    private final Provider2<LocationManager> locationManagerProvider;

    public LocationHolderInjector(Provider2<PermissionChecker> busProvider, Provider2<LocationManager> locationManagerProvider) {
        this.busProvider = busProvider;
        this.locationManagerProvider = locationManagerProvider;
    }

    public static InstanceInjector<LocationHolder> create(Provider2<PermissionChecker> busProvider, Provider2<LocationManager> locationManagerProvider) {
        return new LocationHolderInjector(busProvider, locationManagerProvider);
    }

    @Override
    public void injectMembers(Object instance) {
        // The cast throws ClassCastException for anything that is not a LocationHolder.
        injectLocationHolder((LocationHolder) instance);
    }

    /**
     * Each provider is queried once per injection, and the two fields are written in a fixed
     * order: bus first, then location manager.
     */
    public void injectLocationHolder(LocationHolder instance) {
        injectBus(instance, busProvider.get());
        injectLocationManager(instance, locationManagerProvider.get());
    }

    public static void injectBus(LocationHolder instance, PermissionChecker bus) {
        instance.bus = bus;
    }

    public static void injectLocationManager(LocationHolder instance, LocationManager locationManager) {
        instance.locationManager = locationManager;
    }
}
