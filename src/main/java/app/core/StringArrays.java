package app.core;

import java.util.Collection;

/** String array helpers. */
public final class StringArrays {

    private StringArrays() {
    }

    /** The strings of {@code collection} as an array; an empty array for null. */
    public static String[] toArray(Collection<String> collection) {
        return collection == null ? new String[0] : collection.toArray(new String[0]);
    }
}
