/*
 * The settings live in one Properties owned by a lazily created shared instance. The static
 * readers always go through getInstance(), so a value must be set on that instance to be seen.
 */
package com.cyterex.android.apps.colleagueapp;

import java.util.Properties;

/**
 * The app's build-time settings, held in one Properties that the app fills (setProperty);
 * an unset setting reads as empty.
 */
public class CIConfig {
    private static final String QA = "qa";
    private static final String STAGE = "stage";
    private static final String LOGGING_ENABLED = "loggingEnabled";
    private static final String AXM_COOKIE_NAME = "axmCookieName";

    private static CIConfig instance;

    private final Properties properties = new Properties();

    public static synchronized CIConfig getInstance() {
        if (instance == null) {
            instance = new CIConfig();
        }
        return instance;
    }

    public void setProperty(String key, String value) {
        properties.setProperty(key, value);
    }

    public String getValuefromProperty(String key) {
        // A missing key reads as the empty string rather than null.
        return properties.getProperty(key, "");
    }

    public String getUrlProperty(String key) {
        return getValuefromProperty(key);
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case, so an unset setting,
     * which reads as empty, is false.
     */
    public static boolean getBooleanProperty(String key) {
        return Boolean.parseBoolean(getInstance().getValuefromProperty(key));
    }

    /**
     * isQa and isStage read the shared instance through getBooleanProperty, not this object's own
     * properties.
     */
    public boolean isQa() {
        return getBooleanProperty(QA);
    }

    public boolean isStage() {
        return getBooleanProperty(STAGE);
    }

    public static boolean isLoggingEnabled() {
        return getBooleanProperty(LOGGING_ENABLED);
    }

    public static String getAXMCookieName() {
        return getInstance().getValuefromProperty(AXM_COOKIE_NAME);
    }
}
