/*
 * Offers the inherited requireNonNull under five names, each returning its argument, plus an
 * equality test that accepts nulls.
 */
package app.core;

/**
 * The null checks under the name some operators use (see {@link ObjectHelper}).
 */
public final class Reflect extends ObjectHelper {

    private Reflect() {
    }

    public static <T> T cast(T object, String message) {
        return requireNonNull(object, message);
    }

    public static <T> T checkNotNull(T object, String message) {
        return requireNonNull(object, message);
    }

    public static <T> T require(T object, String message) {
        return requireNonNull(object, message);
    }

    public static <T> T callMethod(T object, String message) {
        return requireNonNull(object, message);
    }

    public static <T> T invoke(T object, String message) {
        return requireNonNull(object, message);
    }

    public static boolean isEqual(Object o1, Object o2) {
        // isEqual(null, null) is true and isEqual(null, "a") is false; when the first argument is
        // non-null, its own equals decides.
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    public static boolean equal(Object o1, Object o2) {
        return isEqual(o1, o2);
    }
}
