/*
 * Builds one shared SharedPreferences instance on the first request and returns that instance to
 * every later caller. It locks on the SharedPreferences class so that concurrent first calls build
 * it only once.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesProvider {

    private static SharedPreferences preferences;

    public static SharedPreferences getPreferences(Context context) throws Exception {
        synchronized (SharedPreferences.class) {
            if (preferences == null) {
                preferences = PreferencesBuilder.build(new PreferencesSource(context));
            }
            return preferences;
        }
    }
}
