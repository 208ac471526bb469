/*
 * Wraps a SharedPreferences lookup of one key in a Callable so it can run wherever a Callable is
 * accepted.
 */
package app.core;

import android.content.SharedPreferences;
import java.util.concurrent.Callable;

/** Reads one boolean preference, or its default. */
public final class BooleanPreferenceCall implements Callable<Boolean> {

    private final SharedPreferences preferences;
    private final String key;
    private final Boolean defaultValue;

    public BooleanPreferenceCall(SharedPreferences preferences, String key, Boolean defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public Boolean call() {
        // defaultValue is unboxed for getBoolean, so a null default throws NullPointerException.
        return preferences.getBoolean(key, defaultValue);
    }
}
