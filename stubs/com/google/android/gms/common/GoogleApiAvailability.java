package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Google Play services' availability check from play-services-base, which can't be
 * had here: it asks the same of play-services-basement's GoogleApiAvailabilityLight.
 */
public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context);
    }
}
