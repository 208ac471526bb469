/*
 * Wraps one SharedPreferences string lookup as a Callable, so that it can be run through
 * PreferenceValues.load with disk reads allowed.
 */
package app.core;

import android.content.SharedPreferences;
import java.util.concurrent.Callable;

/** Reads one string preference, or its default. */
public final class PreferenceRequest implements Callable<String> {

    private final SharedPreferences preferences;
    private final String key;
    private final String defaultValue;

    public PreferenceRequest(SharedPreferences preferences, String key, String defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public String call() {
        // Returns defaultValue when the key is absent.
        return preferences.getString(key, defaultValue);
    }
}
