/*
 * Two lookup tables that turn enum ordinals into switch case numbers. StageKind constants get 1 to
 * 18 and ResultKind constants get 1 to 9, in the order listed. Both arrays are sized from
 * values().length and filled once when the class initializes. Each assignment sits in its own try,
 * so a NoSuchFieldError for a constant absent at run time skips only that entry. The skipped slot
 * stays 0, which matches no numbered case.
 */
package app.core;

/**
 * Maps {@link StageKind} and {@link ResultKind} constants to switch case indices.
 */
public final class SwitchMaps {
    /**
     * Indexed by StageKind.ordinal(); for example, if BETA has ordinal 1, slot 1 holds 2.
     */
    public static final int[] $SwitchMap$app$core$StageKind = new int[StageKind.values().length];
    /**
     * Final without an initializer, so the static block must assign it exactly once; that happens
     * after the StageKind table is filled.
     */
    public static final int[] $SwitchMap$app$core$ResultKind;

    static {
        try {
            // Case numbers follow the order of these assignments, not the enum's ordinals.
            $SwitchMap$app$core$StageKind[StageKind.ALPHA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$StageKind[StageKind.BETA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$StageKind[StageKind.GAMMA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$StageKind[StageKind.DELTA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$StageKind[StageKind.EPSILON.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$StageKind[StageKind.ZETA.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$StageKind[StageKind.ETA.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$StageKind[StageKind.THETA.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$StageKind[StageKind.IOTA.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$StageKind[StageKind.KAPPA.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$StageKind[StageKind.LAMBDA.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$StageKind[StageKind.MU.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$StageKind[StageKind.NU.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$StageKind[StageKind.XI.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$StageKind[StageKind.OMICRON.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$StageKind[StageKind.PI.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$StageKind[StageKind.RHO.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            // SIGMA gets 18, the highest StageKind case number.
            $SwitchMap$app$core$StageKind[StageKind.SIGMA.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        // Allocated only after all StageKind entries, so a missing StageKind constant does not
        // affect this table.
        $SwitchMap$app$core$ResultKind = new int[ResultKind.values().length];
        try {
            // ResultKind numbering restarts at 1 in its own array. ResultKind.DELTA here and
            // StageKind.DELTA above live in separate tables.
            $SwitchMap$app$core$ResultKind[ResultKind.ALFA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$ResultKind[ResultKind.BRAVO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$ResultKind[ResultKind.CHARLIE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$ResultKind[ResultKind.DELTA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$ResultKind[ResultKind.ECHO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$ResultKind[ResultKind.FOXTROT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$ResultKind[ResultKind.GOLF.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$ResultKind[ResultKind.HOTEL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            // INDIA gets 9, the highest ResultKind case number.
            $SwitchMap$app$core$ResultKind[ResultKind.INDIA.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
    }
}
