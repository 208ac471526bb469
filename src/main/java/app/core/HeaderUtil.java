/*
 * Header helpers built around a HeaderMap. At class load, four names are made by appending
 * runtime-decoded suffixes to BASE_NAME. parseTokenSet gathers the trimmed pieces of every header
 * whose name matches a decoded name into a case-insensitive set; hasToken, tokensOf, valuesMatch
 * and filterByKeys all build on that set. headerLength reads one header as a long, with -1 as the
 * fallback, and parseParameters splits matching header values into scheme and parameter pairs. The
 * Reader2 and Writer2 overloads only fetch headers and delegate.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public final class HeaderUtil {
    public static final String ALT_NAME;
    public static final String AUX_NAME;
    public static final String BASE_NAME = ProjectInfo.instance().baseName();
    public static final String FULL_NAME;
    public static final String TOKEN_NAME;

    static {
        // BASE_NAME's initializer runs before this block because it comes first in the source, and
        // all four derived names start from it.
        StringBuilder sb = new StringBuilder().append(BASE_NAME);
        short key = (short) (KeyProvider.key() ^ 0x78e6);
        short offset = (short) (KeyProvider.key() ^ 0xe41);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        // Each code point is moved by key plus its position minus offset, so the suffix depends on
        // KeyProvider.key().
        while (reader.hasNext()) {
            int codePoint = reader.next();
            GlyphMapper mapper = GlyphMapper.of(codePoint);
            codes[count] = mapper.fromIndex(key + count + mapper.toIndex(codePoint) - offset);
            count++;
        }
        FULL_NAME = sb.append(new String(codes, 0, count)).toString();
        TOKEN_NAME = BASE_NAME + StringDecoder.decipher("", (short) (KeySourceD.key() ^ 0xffffb7fb));
        ALT_NAME = BASE_NAME + StringDecoder.unpack("", (short) (KeyProvider.key() ^ 0x7362));
        AUX_NAME = BASE_NAME + StringDecoder.restore("", (short) (KeySourceD.key() ^ 0xffffc09f));
    }

    private HeaderUtil() {
    }

    public static Set<String> parseTokenSet(HeaderMap headerMap) {
        // The immutable empty set is returned unless a header matches; the TreeSet is created only
        // on the first match, so callers must not add to the result.
        Set<String> emptySet = Collections.emptySet();
        int size = headerMap.size();
        for (int i = 0; i < size; i++) {
            String name = headerMap.name(i);
            if (StringDecoder.decode("", (short) (KeyProvider.key() ^ 0xa02)).equalsIgnoreCase(name)) {
                String value = headerMap.value(i);
                if (emptySet.isEmpty()) {
                    // CASE_INSENSITIVE_ORDER makes contains ignore case, so names differing only
                    // in case count as one entry.
                    emptySet = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
                }
                short key = (short) (KeyProviderD.key() ^ 0xffffa045);
                int[] codes = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int count = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.next();
                    GlyphMapper mapper = GlyphMapper.of(codePoint);
                    codes[count] = mapper.fromIndex(key + key + count + mapper.toIndex(codePoint));
                    count++;
                }
                // Each matching header's value is split on a decoded delimiter and every piece is
                // trimmed; pieces from several matching headers collect in the same set.
                for (String str : value.split(new String(codes, 0, count))) {
                    emptySet.add(str.trim());
                }
            }
        }
        return emptySet;
    }

    private static long parseLongOrDefault(String str) {
        // -1 covers both a missing header and an unparsable one, for example "12" gives 12 while
        // null and "abc" both give -1; a literal "-1" cannot be told apart from these.
        if (str == null) {
            return -1;
        }
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException unused) {
            return -1;
        }
    }

    public static long lengthOf(Writer2 writer2) {
        return headerLength(writer2.headers());
    }

    /**
     * Returns false when str equals any of eight runtime-built names, ignoring case, and true
     * otherwise. Each candidate name is built with its own key formula. A null str matches none of
     * them, because equalsIgnoreCase(null) is false, so null yields true.
     */
    public static boolean isOtherName(String str) {
        short key = (short) (SeedKeys.key() ^ 0x6c16);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            GlyphMapper mapper = GlyphMapper.of(codePoint);
            codes[count] = mapper.fromIndex(key + count + mapper.toIndex(codePoint));
            count++;
        }
        if (new String(codes, 0, count).equalsIgnoreCase(str)) {
            return false;
        }
        short key2 = (short) (SeedKeys.key() ^ 0x7880);
        short offset2 = (short) (SeedKeys.key() ^ 0x4b65);
        int[] codes2 = new int["".length()];
        CodePointReader reader2 = new CodePointReader("");
        int count2 = 0;
        while (reader2.hasNext()) {
            int codePoint = reader2.next();
            GlyphMapper mapper = GlyphMapper.of(codePoint);
            codes2[count2] = mapper.fromIndex(mapper.toIndex(codePoint) - (key2 + count2) - offset2);
            count2++;
        }
        if (new String(codes2, 0, count2).equalsIgnoreCase(str)) {
            return false;
        }
        short key3 = (short) (SeedKeys.key() ^ 0x36fa);
        int[] codes3 = new int["".length()];
        CodePointReader reader3 = new CodePointReader("");
        int count3 = 0;
        while (reader3.hasNext()) {
            int codePoint = reader3.next();
            GlyphMapper mapper = GlyphMapper.of(codePoint);
            codes3[count3] = mapper.fromIndex(mapper.toIndex(codePoint) - (key3 + key3 + key3 + count3));
            count3++;
        }
        if (new String(codes3, 0, count3).equalsIgnoreCase(str)) {
            return false;
        }
        short key4 = (short) (KeyProvider.key() ^ 0x56db);
        int[] codes4 = new int["".length()];
        CodePointReader reader4 = new CodePointReader("");
        int count4 = 0;
        while (reader4.hasNext()) {
            int codePoint = reader4.next();
            GlyphMapper mapper = GlyphMapper.of(codePoint);
            codes4[count4] = mapper.fromIndex(key4 + key4 + count4 + mapper.toIndex(codePoint));
            count4++;
        }
        if (new String(codes4, 0, count4).equalsIgnoreCase(str)) {
            return false;
        }
        short key5 = (short) (SeedKeys.key() ^ 0x4fcb);
        int[] codes5 = new int["".length()];
        CodePointReader reader5 = new CodePointReader("");
        int count5 = 0;
        while (reader5.hasNext()) {
            int codePoint = reader5.next();
            GlyphMapper mapper = GlyphMapper.of(codePoint);
            codes5[count5] = mapper.fromIndex(mapper.toIndex(codePoint) - (key5 + count5));
            count5++;
        }
        if (new String(codes5, 0, count5).equalsIgnoreCase(str)) {
            return false;
        }
        if (StringDecoder.unrotate("", (short) (SeedKeys.key() ^ 0x4d8), (short) (SeedKeys.key() ^ 0x200e)).equalsIgnoreCase(str)) {
            return false;
        }
        if (StringDecoder.unpack("", (short) (KeyProvider.key() ^ 0x3a5)).equalsIgnoreCase(str)) {
            return false;
        }
        if (StringDecoder.restore("", (short) (KeySourceD.key() ^ 0xffffebdd)).equalsIgnoreCase(str)) {
            return false;
        }
        return true;
    }

    public static boolean hasToken(HeaderMap headerMap) {
        // True only when the case-insensitive token set contains one decoded name, so a header
        // listing that name in any case counts.
        Set<String> tokens = parseTokenSet(headerMap);
        short key = (short) (SeedKeys.key() ^ 0x6a07);
        short offset = (short) (SeedKeys.key() ^ 0x2933);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            GlyphMapper mapper = GlyphMapper.of(codePoint);
            codes[count] = mapper.fromIndex(key + count + mapper.toIndex(codePoint) + offset);
            count++;
        }
        return tokens.contains(new String(codes, 0, count));
    }

    public static long headerLength(HeaderMap headerMap) {
        // Missing or non-numeric values come back as -1 from parseLongOrDefault.
        return parseLongOrDefault(headerMap.get(StringDecoder.unscramble("", (short) (KeySourceD.key() ^ 0xffffd861), (short) (KeySourceD.key() ^ 0xffffec59))));
    }

    public static boolean valuesMatch(Reader2 reader2, HeaderMap headerMap, Writer2 writer2) {
        // Compares, for each name listed in reader2's token headers, the values stored in
        // headerMap with writer2's values, and stops at the first difference; an empty token set
        // yields true.
        for (String str : tokensOf(reader2)) {
            if (!Utils2.equalsNullable(headerMap.values(str), writer2.headerValues(str))) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasTokenIn(Reader2 reader2) {
        return hasToken(reader2.headers());
    }

    private static Set<String> tokensOf(Reader2 reader2) {
        return parseTokenSet(reader2.headers());
    }

    public static long messageLength(Reader2 reader2) {
        return headerLength(reader2.headers());
    }

    public static HeaderMap selectHeaders(Reader2 reader2) {
        // Keeps only those request headers from reader2's network response whose names the
        // response headers list as tokens.
        return filterByKeys(reader2.networkResponse().request().headers(), reader2.headers());
    }

    public static HeaderMap filterByKeys(HeaderMap headerMap, HeaderMap headerMap2) {
        Set<String> parseTokenSet = parseTokenSet(headerMap2);
        // With no tokens listed, the result is an empty built header map. Otherwise matching
        // headers keep their original order, and repeated names are all kept.
        if (parseTokenSet.isEmpty()) {
            return new Message2().build();
        }
        Message2 message2 = new Message2();
        int size = headerMap.size();
        for (int i = 0; i < size; i++) {
            String name = headerMap.name(i);
            if (parseTokenSet.contains(name)) {
                message2.addChecked(name, headerMap.value(i));
            }
        }
        return message2.build();
    }

    public static List<NameValuePair> parseParameters(HeaderMap headerMap, String str) {
        ArrayList arrayList = new ArrayList();
        int size = headerMap.size();
        for (int i = 0; i < size; i++) {
            // Only headers whose name equals str, ignoring case, are parsed. Each value is scanned
            // from i2 as a series of scheme, fixed prefix, parameter and separator.
            if (str.equalsIgnoreCase(headerMap.name(i))) {
                String value = headerMap.value(i);
                int i2 = 0;
                while (i2 < value.length()) {
                    int schemeEnd = StringSearch.delimiterOffset(value, i2, StringDecoder.unscramble("", (short) (SeedKeys.key() ^ 0x4257), (short) (SeedKeys.key() ^ 0x71e6)));
                    String scheme = value.substring(i2, schemeEnd).trim();
                    // Whitespace after the scheme is skipped so the seven-character prefix check
                    // starts at the first non-blank character.
                    int paramStart = StringSearch.skipWhitespace(value, schemeEnd);
                    short prefixKey = (short) (KeySourceD.key() ^ 0xffff8798);
                    short prefixOffset = (short) (KeySourceD.key() ^ 0xffff9132);
                    int[] prefixCodes = new int["".length()];
                    CodePointReader prefixReader = new CodePointReader("");
                    int prefixCount = 0;
                    while (prefixReader.hasNext()) {
                        int codePoint = prefixReader.next();
                        GlyphMapper mapper = GlyphMapper.of(codePoint);
                        prefixCodes[prefixCount] = mapper.fromIndex(prefixKey + prefixCount + mapper.toIndex(codePoint) + prefixOffset);
                        prefixCount++;
                    }
                    // Exactly seven characters are compared, ignoring case; if the value is too
                    // short or differs, regionMatches is false and the rest of this header is
                    // dropped, including the current scheme.
                    if (!value.regionMatches(true, paramStart, new String(prefixCodes, 0, prefixCount), 0, 7)) {
                        break;
                    }
                    // The parameter starts right after the seven-character prefix; for example,
                    // paramStart 10 gives valueStart 17.
                    int valueStart = paramStart + 7;
                    short endKey = (short) (KeyProviderD.key() ^ 0xffffc9de);
                    int[] endCodes = new int["".length()];
                    CodePointReader endReader = new CodePointReader("");
                    int endCount = 0;
                    while (endReader.hasNext()) {
                        int codePoint = endReader.next();
                        GlyphMapper mapper = GlyphMapper.of(codePoint);
                        endCodes[endCount] = mapper.fromIndex(endKey + endCount + mapper.toIndex(codePoint));
                        endCount++;
                    }
                    int valueEnd = StringSearch.delimiterOffset(value, valueStart, new String(endCodes, 0, endCount));
                    String parameter = value.substring(valueStart, valueEnd);
                    // Skips the single delimiter character found at valueEnd before searching for
                    // the separator.
                    int afterValue = valueEnd + 1;
                    short separatorKey = (short) (KeyProviderD.key() ^ 0xffffd29d);
                    short separatorOffset = (short) (KeyProviderD.key() ^ 0xffff9066);
                    int[] separatorCodes = new int["".length()];
                    CodePointReader separatorReader = new CodePointReader("");
                    int separatorCount = 0;
                    while (separatorReader.hasNext()) {
                        int codePoint = separatorReader.next();
                        GlyphMapper mapper = GlyphMapper.of(codePoint);
                        separatorCodes[separatorCount] = mapper.fromIndex(mapper.toIndex(codePoint) - (separatorKey + separatorCount) - separatorOffset);
                        separatorCount++;
                    }
                    // i2 moves one character past the next separator and over any whitespace after
                    // it, so the next pass starts at the following scheme.
                    i2 = StringSearch.skipWhitespace(value, StringSearch.delimiterOffset(value, afterValue, new String(separatorCodes, 0, separatorCount)) + 1);
                    // A pair is recorded only after its prefix matched and its parameter was cut
                    // out.
                    arrayList.add(new NameValuePair(scheme, parameter));
                }
            }
        }
        return arrayList;
    }
}
