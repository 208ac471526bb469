/*
 * Works out once, when the class loads, which of a few phone models the app runs on, by matching
 * the upper-cased device model against fixed prefixes and substrings.
 */
package com.cyvaren.kmc.kui.uicontrols;

import android.os.Build;

/**
 * Device flags for the models whose cameras need other defaults.
 */
public final class Utility {

    /**
     * Root-locale upper-casing keeps matching independent of the user's language, and a null model
     * becomes empty, so every flag is false.
     */
    private static final String MODEL = Build.MODEL == null ? "" : Build.MODEL.toUpperCase(java.util.Locale.ROOT);

    public static final boolean IS_LG_G4 = MODEL.contains("LG-H81") || MODEL.contains("LG-VS986") || MODEL.contains("LG-LS991");
    public static final boolean IS_LG_G = MODEL.startsWith("LG-D8") || MODEL.startsWith("LG-F3");
    public static final boolean IS_MOTO_G3 = MODEL.contains("MOTO G (3RD GEN)") || MODEL.startsWith("MOTOG3");
    public static final boolean IS_MOTO_G_5S_PLUS = MODEL.contains("MOTO G (5S) PLUS") || MODEL.contains("MOTO G5S PLUS");
    public static final boolean IS_MOTO_Z = MODEL.startsWith("XT165") || MODEL.contains("MOTO Z");
    public static final boolean IS_ONE_PLUS_6 = MODEL.startsWith("ONEPLUS A60");

    private Utility() {
    }
}
