/*
 * Lookup table from AxisKind ordinals to switch case numbers 1 and 2, filled once when the class
 * initializes; a constant missing at run time leaves its slot at 0.
 */
package app.core;

/**
 * Maps {@link AxisKind} constants to switch case indices.
 */
public class AxOrdinalMap {
    public static final int[] $SwitchMap$app$core$AxisKind = new int[AxisKind.values().length];

    static {
        try {
            $SwitchMap$app$core$AxisKind[AxisKind.PRIMARY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$AxisKind[AxisKind.SECONDARY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
