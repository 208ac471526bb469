/*
 * Sends messages to android.util.Log under the fixed tag "app", one method per level. The
 * logMessage and log* helpers only pass their argument on to log or exception.
 */
package app.core;

import android.util.Log;

/** The app's log: writes to the Android log under one tag. */
public final class Logger2 {

    private static final String TAG = "app";

    private Logger2() {
    }

    public static void log(String message) {
        // String.valueOf turns a null message into the text "null", so Log never gets a null
        // message. log and debug both write at debug level.
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, String.valueOf(message), error);
    }

    public static void exception(Throwable error) {
        // The message is String.valueOf(error), which is the throwable's toString (class name plus
        // its message) and not just getMessage. A null error gives the text "null".
        Log.e(TAG, String.valueOf(error), error);
    }

    public static void logMessage(String message) {
        log(message);
    }

    public static void logException(Throwable error) {
        exception(error);
    }

    public static void logError(Throwable error) {
        exception(error);
    }

    public static void logThrowable(Throwable error) {
        exception(error);
    }
}
