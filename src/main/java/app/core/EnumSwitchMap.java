/*
 * Maps OperationRoundingMode ordinals to the case numbers 1 to 3 for switch dispatch, and every
 * other constant keeps 0. Each assignment catches NoSuchFieldError, so a constant missing at run
 * time leaves its slot at 0 instead of failing class initialization.
 */
package app.core;

public class EnumSwitchMap {

    public static final int[] map = new int[OperationRoundingMode.values().length];

    static {
        try {
            map[OperationRoundingMode.UNNECESSARY.ordinal()] = 1;
        } catch (NoSuchFieldError nsfe) {
        }
        try {
            map[OperationRoundingMode.HALF_UP.ordinal()] = 2;
        } catch (NoSuchFieldError nsfe) {
        }
        try {
            map[OperationRoundingMode.HALF_DOWN.ordinal()] = 3;
        } catch (NoSuchFieldError nsfe) {
        }
    }
}
