/*
 * Converts host names back to Unicode with the Punycode algorithm; the constants are its standard
 * parameters. resolve splits the input into labels on a delimiter set and rejoins them with dots.
 * Each label that starts with an ASCII-compatible prefix loses its first four characters and is
 * passed to decode. decode reads variable-length digits with digitValue and rescales its bias with
 * adaptBias after each inserted character.
 */
package app.core;

import java.util.StringTokenizer;

@Deprecated
public class PunycodeDecoder implements IdnConverter {
    private static final String ACE_PREFIX;
    private static final char DELIMITER = '-';
    private static final int BASE = 36;
    private static final int INITIAL_BIAS = 72;
    private static final int INITIAL_N = 128;
    private static final int SKEW = 38;
    private static final int DAMPING = 700;
    private static final int MIN_WEIGHT = 1;
    private static final int MAX_WEIGHT = 26;

    static {
        short k = (short) (KeyProvider.seed() ^ 21333);
        short k2 = (short) (KeyProvider.seed() ^ 18985);
        int[] arr = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int ch = reader.nextCodePoint();
            CharDecoder cm = CharDecoder.forCodePoint(ch);
            arr[i] = cm.fromIndex(cm.toIndex(ch) - (k + i) + k2);
            i++;
        }
        ACE_PREFIX = new String(arr, 0, i);
    }

    /**
     * Worked example: delta=1000, count=2, first=false gives 500, then 500+250=750; 750 > 455, so
     * 750/35=21 and i=36; the result is 36+(36*21)/(21+38) = 36+12 = 48.
     */
    private int adaptBias(int delta, int count, boolean first) {
        int delta2 = first ? delta / DAMPING : delta / 2;
        delta2 += delta2 / count;
        int i = 0;
        // The threshold is (35*26)/2 = 455; each pass divides by 35 and adds 36 to the result.
        while (delta2 > ((BASE - MIN_WEIGHT) * MAX_WEIGHT) / 2) {
            delta2 /= BASE - MIN_WEIGHT;
            i += BASE;
        }
        return i + ((BASE * delta2) / (delta2 + SKEW));
    }

    /**
     * Letters map to 0–25 in either case and digits to 26–35, so 'c' gives 2 and '7' gives 33; any
     * other character raises IllegalArgumentException with that character appended to the message.
     */
    private int digitValue(char ch) {
        if (ch >= 'A' && ch <= 'Z') {
            return ch - 'A';
        }
        if (ch >= 'a' && ch <= 'z') {
            return ch - 'a';
        }
        if (ch >= '0' && ch <= '9') {
            return (ch - '0') + 26;
        }
        StringBuilder message = new StringBuilder();
        short key = (short) (SeedKeys.seed() ^ 7140);
        short offset = (short) (SeedKeys.seed() ^ 28584);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int cp = reader.nextCodePoint();
            CharDecoder cm = CharDecoder.forCodePoint(cp);
            codes[count] = cm.fromIndex(key + count + cm.toIndex(cp) + offset);
            count++;
        }
        throw new IllegalArgumentException(message.append(new String(codes, 0, count)).append(ch).toString());
    }

    /**
     * Characters before the last '-' are copied unchanged; with no '-', the whole input is read as
     * encoded digits. Each group of digits gives a delta that sets both the next code point and
     * its insert position.
     */
    public String decode(String c) {
        StringBuilder stringBuilder = new StringBuilder(c.length());
        int lastOccurrenceOfDelimiter = c.lastIndexOf(DELIMITER);
        int bias = INITIAL_BIAS;
        int n = INITIAL_N;
        int i = 0;
        if (lastOccurrenceOfDelimiter != -1) {
            stringBuilder.append(c.subSequence(0, lastOccurrenceOfDelimiter));
            c = c.substring(lastOccurrenceOfDelimiter + 1);
        }
        while (!c.isEmpty()) {
            int k = BASE;
            int d = 1;
            int e = i;
            while (!c.isEmpty()) {
                int digit = digitValue(c.charAt(0));
                c = c.substring(1);
                // The threshold is clamped to 1..26; with the initial bias of 72 and k=36, t is 1.
                int t = k <= bias + MIN_WEIGHT ? MIN_WEIGHT : k >= bias + MAX_WEIGHT ? MAX_WEIGHT : k - bias;
                e += digit * d;
                if (digit < t) {
                    break;
                }
                d *= BASE - t;
                k += BASE;
            }
            // i is 0 only before the first insertion, since it is incremented after each insert,
            // so the stronger damping applies just once.
            bias = adaptBias(e - i, stringBuilder.length() + MIN_WEIGHT, i == 0);
            // The delta splits into a code point step and a position: with 3 characters so far and
            // e=9, n grows by 9/4=2 and the insert index is 9%4=1.
            n += e / (stringBuilder.length() + MIN_WEIGHT);
            i = e % (stringBuilder.length() + MIN_WEIGHT);
            stringBuilder.insert(i, (char) n);
            i++;
        }
        return stringBuilder.toString();
    }

    /**
     * StringTokenizer drops empty tokens, so repeated, leading or trailing delimiters vanish;
     * empty input gives an empty string.
     */
    @Override
    public String resolve(String c) {
        StringBuilder stringBuilder = new StringBuilder(c.length());

        short k = (short) (KeyProvider.seed() ^ 18072);
        int[] delimiters = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int ch = reader.nextCodePoint();
            CharDecoder cm = CharDecoder.forCodePoint(ch);
            delimiters[i] = cm.fromIndex(k + i + cm.toIndex(ch));
            i++;
        }
        StringTokenizer strings = new StringTokenizer(c, new String(delimiters, 0, i));
        while (strings.hasMoreTokens()) {
            String st = strings.nextToken();
            if (stringBuilder.length() > 0) {
                stringBuilder.append('.');
            }
            short l = (short) (KeySource.seed() ^ 59400);
            short n = (short) (KeySource.seed() ^ 48395);
            int[] arr2 = new int["".length()];
            CodePointReader prefixReader = new CodePointReader("");
            int j = 0;
            while (prefixReader.hasNext()) {
                int ch2 = prefixReader.nextCodePoint();
                CharDecoder stH = CharDecoder.forCodePoint(ch2);
                arr2[j] = stH.fromIndex(stH.toIndex(ch2) - (l + j) - n);
                j++;
            }
            if (st.startsWith(new String(arr2, 0, j))) {
                // The first four characters are removed before the rest is decoded; decode may
                // throw IllegalArgumentException on a bad digit.
                st = decode(st.substring(4));
            }
            stringBuilder.append(st);
        }
        return stringBuilder.toString();
    }

}
