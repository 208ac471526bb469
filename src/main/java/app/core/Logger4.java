package app.core;

/** Argument checks: each throws when its condition fails, with the message formatted by its arguments. */
public final class Logger4 {

    private Logger4() {
    }

    public static void check(boolean condition, String message, Object... values) {
        if (!condition) {
            throw new IllegalArgumentException(String.format(message, values));
        }
    }

    public static void checkTrue(boolean condition, String message, Object... values) {
        check(condition, message, values);
    }

    public static void i(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Checks that {@code value} lies between {@code start} and {@code end}, both included. */
    public static void checkBetween(long start, long end, long value, String message) {
        if (value < start || value > end) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Checks that {@code object} is not null (NullPointerException otherwise) and returns it. */
    public static <T> T log(T object, String message, Object... values) {
        if (object == null) {
            throw new NullPointerException(String.format(message, values));
        }
        return object;
    }
}
