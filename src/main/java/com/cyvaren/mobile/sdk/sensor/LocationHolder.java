package com.cyvaren.mobile.sdk.sensor;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.cyvaren.mobile.sdk.permission.PermissionChecker;

/**
 * Gives the device's last known location (GPS first, then the network), only while the app holds
 * the fine location permission.
 */
public class LocationHolder implements com.cyvaren.mobile.sdk.contracts.LocationProvider {

    private final Context context;
    PermissionChecker bus;
    LocationManager locationManager;

    public LocationHolder(Context context) {
        this.context = context;
    }

    /** The last known location; null without the permission or any fix. */
    public Location getLocation() {
        if (!bus.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return null;
        }
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return location != null ? location : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }
}
