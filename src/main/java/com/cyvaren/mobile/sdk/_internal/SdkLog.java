package com.cyvaren.mobile.sdk._internal;

import android.util.Log;

/**
 * The SDK's log, under one tag.
 */
public final class SdkLog {

    private static final String TAG = "MobileSDK";

    private SdkLog() {
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
