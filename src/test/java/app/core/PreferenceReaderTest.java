/*
 * Writes a string, a boolean and an int into a Robolectric SharedPreferences file, then reads them
 * back through PreferenceStringReader and SafePreferenceReader. The checks cover a stored value,
 * the default for a missing key, and the default when the stored value has another type.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceReaderTest {

    @Test
    public void readersGiveStoredValuesThenDefaults() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // commit writes synchronously, so the values are present before the reads below.
        prefs.edit().putString("server", "https://example.test").putBoolean("secure", true).putInt("count", 3).commit();

        assertEquals("https://example.test", PreferenceStringReader.getStringOrDefault(prefs, "server", "none"));
        assertEquals("none", PreferenceStringReader.getStringOrDefault(prefs, "missing", "none"));
        assertEquals(Boolean.TRUE, SafePreferenceReader.getPreference(prefs, "secure", false));
        // a value of another type is no crash: the reader logs and falls back to the default
        assertEquals("none", PreferenceStringReader.getStringOrDefault(prefs, "count", "none"));
        // count holds the int 3, so reading it as a boolean gives the default false instead of an
        // exception.
        assertEquals(Boolean.FALSE, SafePreferenceReader.getPreference(prefs, "count", false));
    }
}
