/*
 * Holds the numeric resource id of the main layout as a compile-time constant.
 */
package app.core;

public final class LayoutIds {
    public static final int MAIN_LAYOUT = 2131492864;
}
