/*
 * Static string predicates that compare their input with fixed strings built at run time. Each
 * string comes either from StringDecoder helpers or from inline loops that compute each code point
 * from a KeyProvider key, its position and a CharDecoder shift. isKnown tries five candidates and
 * stops at the first match. isAllowed accepts whatever isKnown accepts plus five more.
 * isRecognized accepts one candidate or four others, and isNotDefault is true unless the input
 * matches one candidate. Every method calls equals on the input, so a null input throws
 * NullPointerException.
 */
package app.core;

public final class ValueChecks {
    /**
     * The private constructor leaves only the static methods.
     */
    private ValueChecks() {
    }

    /**
     * The nested negations form an OR chain. It returns true as soon as any candidate matches and
     * false only when the input differs from every one, with the last loop-built string deciding
     * last. Candidates are rebuilt on each call.
     */
    public static boolean isAllowed(String string) {
        if (!ValueChecks.isKnown(string) && !string.equals(StringDecoder.decodeKeyed("", (short)(KeyProvider2.value() ^ 0xFFFFAF3F), (short)(KeyProvider2.value() ^ 0xFFFF8902)))) {
            short key = (short)(KeyProvider2.value() ^ 0xFFFFF8EA);
            int[] codePoints = new int["".length()];
            int count = 0;
            CodePointIterator iterator = new CodePointIterator("");
            while (iterator.hasNext()) {
                int codePoint = iterator.nextCodePoint();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codePoints[count] = decoder.transform(decoder.shiftFor(codePoint) - (key + key + key + count));
                ++count;
            }
            if (!string.equals(new String(codePoints, 0, count)) && !string.equals(StringDecoder.reveal("", (short)(KeyProvider4.value() ^ 0xFFFFE817))) && !string.equals(StringDecoder.unscramble("", (short)(KeyProvider2.value() ^ 0xFFFFD2B5)))) {
                short key2 = (short)(KeyProvider2.value() ^ 0xFFFF9564);
                short key3 = (short)(KeyProvider2.value() ^ 0xFFFF88D0);
                int[] codePoints2 = new int["".length()];
                int count2 = 0;
                CodePointIterator iterator2 = new CodePointIterator("");
                while (iterator2.hasNext()) {
                    int codePoint = iterator2.nextCodePoint();
                    CharDecoder decoder2 = CharDecoder.forCodePoint(codePoint);
                    codePoints2[count2] = decoder2.transform(key2 + count2 + decoder2.shiftFor(codePoint) - key3);
                    ++count2;
                }
                String candidate = new String(codePoints2, 0, count2);
                // Only the final candidate decides here: equal gives true, anything else gives
                // false.
                return string.equals(candidate) ? true : false;
            }
            return true;
        }
        return true;
    }

    /**
     * True for every input except the single string that StringDecoder.restore yields.
     */
    public static boolean isNotDefault(String string) {
        return !string.equals(StringDecoder.restore("", (short)(KeyProvider4.value() ^ 0xFFFF9357)));
    }

    /**
     * Each candidate is built only after the previous one failed to match, so an early match skips
     * building the rest.
     */
    public static boolean isKnown(String string) {
        short key = (short)(KeyProvider2.value() ^ 0xFFFFED28);
        int[] codePoints = new int["".length()];
        int count = 0;
        CodePointIterator iterator = new CodePointIterator("");
        while (iterator.hasNext()) {
            int codePoint = iterator.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[count] = decoder.transform(decoder.shiftFor(codePoint) - (key + key + count));
            ++count;
        }
        if (string.equals(new String(codePoints, 0, count))) return true;
        short key2 = (short)(KeyProvider2.value() ^ 0xFFFFE852);
        short key3 = (short)(KeyProvider2.value() ^ 0xFFFFAEDA);
        int[] codePoints2 = new int["".length()];
        int count2 = 0;
        CodePointIterator iterator2 = new CodePointIterator("");
        while (iterator2.hasNext()) {
            int codePoint = iterator2.nextCodePoint();
            CharDecoder decoder2 = CharDecoder.forCodePoint(codePoint);
            codePoints2[count2] = decoder2.transform(decoder2.shiftFor(codePoint) - (key2 + count2) + key3);
            ++count2;
        }
        if (string.equals(new String(codePoints2, 0, count2))) return true;
        if (string.equals(StringDecoder.unmaskKeyed("", (short)(KeyProvider3.nextInt() ^ 0x44B), (short)(KeyProvider3.nextInt() ^ 0x945)))) return true;
        short key4 = (short)(KeyProvider3.nextInt() ^ 0x718A);
        int[] codePoints3 = new int["".length()];
        int count3 = 0;
        CodePointIterator iterator3 = new CodePointIterator("");
        while (iterator3.hasNext()) {
            int codePoint = iterator3.nextCodePoint();
            CharDecoder decoder3 = CharDecoder.forCodePoint(codePoint);
            codePoints3[count3] = decoder3.transform(key4 + count3 + decoder3.shiftFor(codePoint));
            ++count3;
        }
        String candidate3 = new String(codePoints3, 0, count3);
        if (string.equals(candidate3)) return true;
        short key5 = (short)(KeyProvider.value() ^ 0xEAD);
        short key6 = (short)(KeyProvider.value() ^ 0xF2C);
        int[] codePoints4 = new int["".length()];
        int count4 = 0;
        CodePointIterator iterator4 = new CodePointIterator("");
        while (iterator4.hasNext()) {
            int codePoint = iterator4.nextCodePoint();
            CharDecoder decoder4 = CharDecoder.forCodePoint(codePoint);
            codePoints4[count4] = decoder4.transform(decoder4.shiftFor(codePoint) - (key5 + count4) - key6);
            ++count4;
        }
        String candidate4 = new String(codePoints4, 0, count4);
        return string.equals(candidate4) ? true : false;
    }

    /**
     * A match on the first candidate returns true at once. Otherwise the input has to equal one of
     * four further candidates, and false comes only when none of them match.
     */
    public static boolean isRecognized(String string) {
        if (!string.equals(StringDecoder.restore("", (short)(KeyProvider.value() ^ 0x15B7)))) {
            short key = (short)(KeyProvider2.value() ^ 0xFFFFF2B0);
            int[] codePoints = new int["".length()];
            int count = 0;
            CodePointIterator iterator = new CodePointIterator("");
            while (iterator.hasNext()) {
                int codePoint = iterator.nextCodePoint();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codePoints[count] = decoder.transform(decoder.shiftFor(codePoint) - (key + key + count));
                ++count;
            }
            if (!string.equals(new String(codePoints, 0, count))
                    && !string.equals(StringDecoder.unscrambleKeyed("", (short)(KeyProvider2.value() ^ 0xFFFF80E7), (short)(KeyProvider2.value() ^ 0xFFFF82C6)))
                    && !string.equals(StringDecoder.unmaskKeyed("", (short)(KeyProvider2.value() ^ 0xFFFFB8C7), (short)(KeyProvider2.value() ^ 0xFFFFFDD9)))
                    && !string.equals(StringDecoder.decode("", (short)(KeyProvider2.value() ^ 0xFFFFD4EB)))) {
                return false;
            }
        }
        return true;
    }
}
