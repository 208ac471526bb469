package app.core;

/**
 * Null check of the values operators get from user functions.
 */
public final class NullGuard {

    private NullGuard() {
    }

    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
