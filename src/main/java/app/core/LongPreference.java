/*
 * Reads a Long preference by running a LongReadTask through SafeCall and returns that result. If
 * the read throws, it logs a warning and returns the default. The warning's message is a decoded
 * prefix followed by the exception message, and its tag is decoded separately.
 */
package app.core;

import android.content.SharedPreferences;
import android.util.Log;

public final class LongPreference extends EmptyHolder4<Long> {

    public static Long readLong(SharedPreferences prefs, String key, Long defaultValue) {
        try {
            return SafeCall.call(new LongReadTask(prefs, key, defaultValue));
        } catch (Exception e) {
            short first = (short) (SaltProvider.salt() ^ 0x5e8b);
            short second = (short) (SaltProvider.salt() ^ 0x70ba);
            // decode the message prefix
            int[] codes = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int i = 0;
            while (cursor.hasNext()) {
                int c = cursor.next();
                CharMapper mapper = CharMapper.of(c);
                // Each prefix character is rebuilt from its code plus both keys and its position.
                codes[i] = mapper.charOf(first + i + mapper.codeOf(c) + second);
                i++;
            }
            String prefix = new String(codes, 0, i);
            String detail = String.valueOf(e.getMessage());
            // String.valueOf turns a null message into the text "null", so detail is never null.
            // An empty message leaves only the prefix.
            String message = detail.length() != 0 ? prefix.concat(detail) : new String(prefix);
            short tagKey = (short) (SeedProvider.seed() ^ 0xffff98e1);
            // decode the log tag
            int[] tagCodes = new int["".length()];
            CharCursor tagCursor = new CharCursor("");
            int j = 0;
            while (tagCursor.hasNext()) {
                int c = tagCursor.next();
                CharMapper mapper = CharMapper.of(c);
                tagCodes[j] = mapper.charOf(tagKey + j + mapper.codeOf(c));
                j++;
            }
            Log.w(new String(tagCodes, 0, j), message);
        }
        // Reached only after an exception, because a successful read returns from inside the try.
        return defaultValue;
    }
}
