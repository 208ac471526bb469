/*
 * Compares JSON values structurally and escapes special characters in strings. jsonEquals recurses
 * through JSONObject and JSONArray contents and uses equals for any other value. escapeJson scans
 * the string with a precompiled pattern and rebuilds it only when a match is found, picking each
 * replacement by the first character of the match.
 */
package app.core;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private static final Pattern UNUSED_PATTERN = Pattern
            .compile(StringDecoder.unmask("", (short) (KeySource.value() ^ 0xffffc5e2)));

    /**
     * The pattern text is built when the class loads; escapeJson picks a replacement by the first
     * character of each match.
     */
    private static final Pattern ESCAPE_CHARS = Pattern
            .compile(StringDecoder.unscramble("", (short) (KeyProvider.value() ^ 0x2022),
                    (short) (KeyProvider.value() ^ 0x2cff)));

    /**
     * Two nulls are equal and one null is not. Objects are equal when sizes match and every key of
     * the first maps to a deeply equal value in the second, so with equal sizes the key sets
     * match; {a:1} against {a:1,b:2} fails on length. Arrays compare element by element in order.
     * Any other pair, including a JSONObject against a JSONArray, uses o1.equals(o2), so Integer 1
     * and Long 1 differ.
     */
    public static boolean jsonEquals(final Object o1, final Object o2) {
        if (o1 == null && o2 == null) {
            return true;
        }
        if (o1 == null || o2 == null) {
            return false;
        }
        if (o1 instanceof JSONObject && o2 instanceof JSONObject) {
            final JSONObject j1 = (JSONObject) o1;
            final JSONObject j2 = (JSONObject) o2;
            if (j1.length() != j2.length()) {
                return false;
            }
            for (final Iterator<String> iterator = j1.keys(); iterator.hasNext(); ) {
                final String key = iterator.next();
                if (!j2.has(key)) {
                    return false;
                }
                try {
                    if (!jsonEquals(j1.get(key), j2.get(key))) {
                        return false;
                    }
                } catch (JSONException e) {
                    // A read failure on either side counts as inequality rather than being thrown.
                    return false;
                }
            }
            return true;
        }
        if (o1 instanceof JSONArray && o2 instanceof JSONArray) {
            final JSONArray a1 = (JSONArray) o1;
            final JSONArray a2 = (JSONArray) o2;
            if (a1.length() != a2.length()) {
                return false;
            }
            for (int i = 0; i < a1.length(); i++) {
                try {
                    if (!jsonEquals(a1.get(i), a2.get(i))) {
                        return false;
                    }
                } catch (JSONException e) {
                    return false;
                }
            }
            return true;
        }
        return o1.equals(o2);
    }

    /**
     * Escapes a JSON string
     */
    public static String escapeJson(String s) {
        // Null or empty input is returned unchanged.
        if (!TextUtils.isEmpty(s)) {
            final Matcher m = ESCAPE_CHARS.matcher(s);
            // Created only on the first match, so a string with no matches is returned as the same
            // instance without copying.
            StringBuffer sb = null;
            while (m.find()) {
                String replacement;
                if (sb == null) {
                    sb = new StringBuffer();
                }
                // Each case builds its replacement at run time from key values.
                switch (m.group().charAt(0)) {
                    case '"': {
                        short key = (short) (KeySource.value() ^ 0xffff88e7);
                        int[] codes = new int["".length()];
                        CodePointReader reader = new CodePointReader("");
                        int i = 0;
                        while (reader.hasNext()) {
                            int c = reader.next();
                            CharCodec codec = CharCodec.forChar(c);
                            // Each code point is moved down by the key plus its index.
                            codes[i] = codec.fromCode(codec.toCode(c) - (key + i));
                            i++;
                        }
                        replacement = new String(codes, 0, i);
                        break;
                    }
                    case '\\':
                        replacement = StringDecoder.reveal("", (short) (KeyProvider.value() ^ 0x6a47));
                        break;
                    case '/':
                        replacement = StringDecoder.unwrap("", (short) (KeyProvider.value() ^ 0xfe4));
                        break;
                    case '\b':
                        replacement = StringDecoder.unshift("", (short) (KeyMask.value() ^ 0x79cf),
                                (short) (KeyMask.value() ^ 0xb6));
                        break;
                    case '\f': {
                        short key = (short) (KeySeed.value() ^ 0xffffdbf2);
                        int[] codes = new int["".length()];
                        CodePointReader reader = new CodePointReader("");
                        int i = 0;
                        while (reader.hasNext()) {
                            int c = reader.next();
                            CharCodec codec = CharCodec.forChar(c);
                            // Each code point is moved up by three times the key plus its index.
                            codes[i] = codec.fromCode(key + key + key + i + codec.toCode(c));
                            i++;
                        }
                        replacement = new String(codes, 0, i);
                        break;
                    }
                    case '\n':
                        replacement = StringDecoder.unpack("", (short) (KeySeed.value() ^ 0xfffff5c2),
                                (short) (KeySeed.value() ^ 0xffffaf7e));
                        break;
                    case '\r': {
                        short key = (short) (KeySeed.value() ^ 0xffffded6);
                        short offset = (short) (KeySeed.value() ^ 0xffff941b);
                        int[] codes = new int["".length()];
                        CodePointReader reader = new CodePointReader("");
                        int i = 0;
                        while (reader.hasNext()) {
                            int c = reader.next();
                            CharCodec codec = CharCodec.forChar(c);
                            // Each code point is moved by the key plus its index, minus the
                            // offset.
                            codes[i] = codec.fromCode(key + i + codec.toCode(c) - offset);
                            i++;
                        }
                        replacement = new String(codes, 0, i);
                        break;
                    }
                    case '\t':
                        replacement = StringDecoder.restore("", (short) (KeySeed.value() ^ 0xffff81fe));
                        break;
                    // Unlisted characters get no replacement: skipping appendReplacement leaves
                    // the matched text in place, because the next append or appendTail copies it
                    // along with the surrounding input.
                    default:
                        continue;
                }
                // appendReplacement copies the input since the last match and then the
                // replacement, reading backslashes and dollar signs in the replacement as escape
                // and group-reference markers.
                m.appendReplacement(sb, replacement);
            }
            if (sb != null) {
                // Adds the input after the last match, including any trailing matches that were
                // skipped.
                m.appendTail(sb);
                s = sb.toString();
            }
        }
        return s;
    }
}
