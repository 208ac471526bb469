/*
 * Reads a string preference through PreferenceValues using the given store, key and default. If
 * the load throws, it logs a warning, appends the exception message to a prefix, builds the tag
 * and prefix at run time from key-shifted literals, and returns the default it was given.
 */
package app.core;

import android.content.SharedPreferences;
import android.util.Log;

public final class PreferenceStringReader extends EmptyHolder4<String> {
    public static String getStringOrDefault(SharedPreferences sharedPreferences, String str, String str2) {
        try {
            return PreferenceValues.load(new PreferenceRequest(sharedPreferences, str, str2));
        } catch (Exception e) {
            short key = (short) (SeedKeys.seedInt() ^ 0x6d20);
            short key2 = (short) (SeedKeys.seedInt() ^ 0x2eb8);
            int[] codePoints = new int["".length()];
            CodePointReader codePointReader = new CodePointReader("");
            int i = 0;
            while (codePointReader.hasNext()) {
                int codePoint = codePointReader.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codePoints[i] = decoder.fromOffset(decoder.toOffset(codePoint) - (key + i) - key2);
                i++;
            }
            String str4 = new String(codePoints, 0, i);
            // String.valueOf turns a null message into the text "null", so the length check and
            // concat never see null.
            String str3 = String.valueOf(e.getMessage());
            // With an empty message only the prefix is used, as a new String copy.
            String concat = str3.length() != 0 ? str4.concat(str3) : new String(str4);
            short key3 = (short) (KeySourceD.stateValue() ^ 0xfffffe0e);
            int[] codePoints2 = new int["".length()];
            CodePointReader codePointReader2 = new CodePointReader("");
            int i2 = 0;
            while (codePointReader2.hasNext()) {
                int codePoint2 = codePointReader2.next();
                CharDecoder decoder2 = CharDecoder.forCodePoint(codePoint2);
                codePoints2[i2] = decoder2.fromOffset(decoder2.toOffset(codePoint2) - (key3 + key3 + key3 + i2));
                i2++;
            }
            Log.w(new String(codePoints2, 0, i2), concat);
            // The given default is returned only on failure, and a successful load returns
            // whatever PreferenceValues.load yields.
            return str2;
        }
    }
}
