package app.core;

/**
 * The app's logger under its short name: the levels its callers use, written on DebugLog's
 * formatting (logDebug, logErrorMessage, logException are inherited).
 */
public class Logger3 extends DebugLog {

    public static void debug(String format, Object... args) {
        logDebug(format, args);
    }

    public static void info(String format, Object... args) {
        logDebug(format, args);
    }

    public static void log(String format, Object... args) {
        logDebug(format, args);
    }

    public static void log(String format, Throwable e, Object... args) {
        logException(format, e, args);
    }

    public static void warn(String format, Object... args) {
        logErrorMessage(format, args);
    }

    public static void error(String format, Object... args) {
        logErrorMessage(format, args);
    }

    public static void error(String format, Throwable e, Object... args) {
        logException(format, e, args);
    }

    public static void logError(String format, Throwable e, Object... args) {
        logException(format, e, args);
    }
}
