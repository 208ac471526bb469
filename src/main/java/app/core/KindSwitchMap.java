/*
 * Fills the table once in the static initializer, giving the listed Kind constants the case
 * numbers 1 to 10 in order. Any ordinal that gets no entry stays 0.
 */
package app.core;

// Maps Kind constants to the case indices used by switch statements over Kind.
public class KindSwitchMap {
    /**
     * Sized by the number of Kind values at run time, so any constant beyond the ten listed maps
     * to 0.
     */
    public static final int[] $SwitchMap$app$core$Kind = new int[Kind.values().length];

    static {
        // Each assignment is guarded on its own, so if a constant is missing from Kind at run time
        // and raises NoSuchFieldError, only its slot stays 0 and the others are still filled.
        try {
            $SwitchMap$app$core$Kind[Kind.FIRST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$Kind[Kind.SECOND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$Kind[Kind.THIRD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$Kind[Kind.FOURTH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$Kind[Kind.FIFTH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$Kind[Kind.SIXTH.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$Kind[Kind.SEVENTH.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$Kind[Kind.EIGHTH.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$Kind[Kind.NINTH.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$Kind[Kind.TENTH.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
