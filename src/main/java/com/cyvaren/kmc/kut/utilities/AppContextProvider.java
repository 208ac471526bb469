package com.cyvaren.kmc.kut.utilities;

import android.content.Context;

/**
 * Holds the application context, set once by the host (the Cordova plugin) for the SDK's use.
 */
public final class AppContextProvider {

    private static Context context;

    private AppContextProvider() {
    }

    public static synchronized void setContext(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static synchronized Context getContext() {
        return context;
    }
}
