package app.core;

import android.util.Log;

/**
 * The secure container's log: info and warning lines and caught errors, under one tag.
 */
public final class Log2 {
    private static final String TAG = "AppController";

    private Log2() {
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(Throwable error) {
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }
}
