package com.cyvaren.mobile.sdk.contracts;

import android.location.Location;

/**
 * Gives the device's location to the captures that record where an image was taken.
 */
public interface LocationProvider {
    Location getLocation();
}
