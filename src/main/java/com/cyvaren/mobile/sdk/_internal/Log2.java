package com.cyvaren.mobile.sdk._internal;

import android.util.Log;

/**
 * The SDK's log: messages and errors go to the platform log under the SDK's tag.
 */
public final class Log2 {

    private static final String TAG = "MobileSdk";

    private Log2() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void e(Throwable error) {
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }
}
