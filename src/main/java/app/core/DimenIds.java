/*
 * Holds two dimension resource ids as constants set in a static block; the private constructor
 * blocks instances.
 */
package app.core;

public final class DimenIds {

    private DimenIds() {
        // no-op
    }

    public static final int DIMEN_PRIMARY;
    public static final int DIMEN_SECONDARY;

    static {
        DIMEN_PRIMARY = 2131165334;
        DIMEN_SECONDARY = 2131165333;
    }
}
