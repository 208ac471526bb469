/*
 * Reads a boolean preference through PreferenceCallRunner. On any exception it logs a warning and
 * falls back to the supplied default.
 */
package app.core;

import android.content.SharedPreferences;
import android.util.Log;

public final class SafePreferenceReader extends EmptyHolder4<Boolean> {

  public static Boolean getPreference(final SharedPreferences preferencesFile, final String key, Boolean defaultValue) {
    try {
      return PreferenceCallRunner.run(new BooleanPreferenceCall(preferencesFile, key, defaultValue));
    } catch (final Exception e) {
      final String TAG = StringDecoder.decode("", (short) (SeedKeys.key() ^ 0x0EA1));
      // String.valueOf turns a null message into "null", so the concat branch runs for null
      // messages too. An empty message logs the prefix alone.
      final String valueOf = String.valueOf(e.getMessage());
      final String valueOf2 = StringDecoder.decodeWithKeys("", (short) (SeedKeys.key() ^ 0x6F6C), (short) (SeedKeys.key() ^ 0x400C));
      final String concat = valueOf.length() != 0 ? valueOf2.concat(valueOf) : new String(valueOf2);
      Log.w(TAG, concat);
    }
    return defaultValue;
  }
}
