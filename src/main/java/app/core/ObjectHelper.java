package app.core;

/**
 * Null checks of the reactive library.
 */
public class ObjectHelper {

    protected ObjectHelper() {
    }

    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
