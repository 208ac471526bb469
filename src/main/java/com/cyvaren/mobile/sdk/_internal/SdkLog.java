package com.cyvaren.mobile.sdk._internal;

import android.util.Log;

/**
 * The SDK's log, under one tag.
 */
public final class SdkLog {

    private static final String TAG = "MobileSDK";

    private static volatile boolean enabled = true;

    private SdkLog() {
    }

    /** Turns the SDK's logging on or off. */
    public static void setEnabled(boolean enabled) {
        SdkLog.enabled = enabled;
    }

    public static void e(String message, Throwable throwable) {
        if (enabled) {
            Log.e(TAG, message, throwable);
        }
    }
}
