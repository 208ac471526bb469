/*
 * Returns value unless it is null, in which case it returns defaultValue, which may itself be
 * null.
 */
package app.core;

/** Defaults for null values. */
public final class ValueDefaults {

    private ValueDefaults() {
    }

    public static <T> T ifNull(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }
}
