/*
 * Turns a word into a short phonetic key, so that words that sound alike can share a key.
 * metaphone uppercases the input and rewrites some two-letter beginnings. It then walks the
 * letters once, adding zero, one or two code letters at each position until the key reaches
 * maxLength, and uses the helper predicates to look at neighbouring letters in the working buffer.
 * apply adapts the encoder to NameResolver, and isEncodeEqual and normalize reuse metaphone, so a
 * change made through setMaxLength affects all of them.
 */
package app.core;

import java.util.Locale;

public class Metaphone implements NameResolver {


    private static final String LETTER_GROUP;

    private static final String SOUND_GROUP;

    /**
     * Upper bound on key length, default 4. It is checked before each letter and enforced again by
     * truncation after each letter, because one letter can append two codes.
     */
    private int maxLength = 4;

    private static final String MARKER_GROUP;

    static {
        LETTER_GROUP = StringDecoder.unscramble("", (short) (MaskSource.value() ^ 0x463b), (short) (MaskSource.value() ^ 0x5594));
        short key = (short) (KeySourceD.value() ^ 0xffffc7cf);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codePoints[i] = mapper.fromValue(key + i + mapper.toValue(codePoint));
            i++;
        }
        SOUND_GROUP = new String(codePoints, 0, i);
        key = (short) (MaskSource.value() ^ 0x7c5d);
        short shift = (short) (MaskSource.value() ^ 0x3aff);
        codePoints = new int["".length()];
        reader = new CodePointReader("");
        i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codePoints[i] = mapper.fromValue(mapper.toValue(codePoint) - (key + i) - shift);
            i++;
        }
        MARKER_GROUP = new String(codePoints, 0, i);
    }

    /**
     * Whether the character at index belongs to a letter set that the loop below rebuilds on every
     * call. The index must lie inside the buffer, since charAt throws otherwise, so every caller
     * checks the position against the length first.
     */
    private boolean isInGroup(StringBuilder string, int index) {
        char c = string.charAt(index);
        short key = (short) (KeySourceD.value() ^ 0xfffffcef);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codePoints[i] = mapper.fromValue(mapper.toValue(codePoint) - (key + key + key + i));
            i++;
        }
        return new String(codePoints, 0, i).indexOf(c) >= 0;
    }

    /**
     * Returns false for index 0 and for an index past the end, so callers can test the first
     * letter without their own bounds check.
     */
    private boolean isPrecededBy(StringBuilder string, int index, char c) {
        return (index > 0) && (index < string.length()) && (string.charAt(index - 1) == c);
    }

    /**
     * Returns false instead of throwing when test would start before 0 or run past the end.
     * Example: buffer "THE", index 1, test "HE": 2 + 1 - 1 = 2 < 3, so substring(1, 3) is compared
     * and matches.
     */
    private boolean substringAt(StringBuilder string, int index, String test) {
        if (index >= 0 && test.length() + index - 1 < string.length()) {
            return string.substring(index, test.length() + index).equals(test);
        }
        return false;
    }

    /**
     * Returns false at the last index, so it never reads past the end of the buffer.
     */
    private boolean isFollowedBy(StringBuilder string, int index, char c) {
        return index >= 0 && index < (string.length() - 1) && (string.charAt(index + 1) == c);
    }

    /**
     * Callers pass n + 1 to ask whether n is the second-to-last position.
     */
    private boolean isLastIndex(int length, int index) {
        return index + 1 == length;
    }

    /**
     * Strings are encoded. Any other argument, including null because instanceof is false for
     * null, raises CheckedException with a message built by the loop below.
     */
    @Override
    public Object apply(Object pObject) throws CheckedException {

        if (pObject instanceof String) {
            return metaphone((String)pObject);
        }

        short key = (short) (MaskSource.value() ^ 0x884);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codePoints[i] = mapper.fromValue(key + key + i + mapper.toValue(codePoint));
            i++;
        }

        throw new CheckedException(new String(codePoints, 0, i));
    }


    /**
     * Both sides are encoded with the current maxLength. null and empty strings both encode to "",
     * so they compare equal.
     */
    public boolean isEncodeEqual(String str1, String str2) {
        return metaphone(str1).equals(metaphone(str2));
    }


    public int getMaxLength() {
        return this.maxLength;
    }

    /**
     * No range check is made. With 0, inputs of two or more letters give an empty key, yet a
     * one-letter input is still returned unchanged.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }


    /**
     * Builds the key in code from the rewritten word held in local. Position n normally moves on
     * by one letter, moves by three when DG is collapsed, and the loop stops when the key is full
     * or the word ends.
     */
    public String metaphone(String txt)
    {
        // null and empty input give an empty key rather than an exception.
        if (txt == null || txt.length() == 0) {
            return "";
        }

        final int length = txt.length();
        // A one-letter input skips every rule and maxLength: "x" returns "X", not the "S" that a
        // leading X gets in longer words.
        if (length == 1) {
            return txt.toUpperCase(Locale.ENGLISH);
        }

        // Locale.ENGLISH keeps uppercasing independent of the device locale, so the letter
        // comparisons below see the same uppercase letters in every locale, such as the Turkish
        // one.
        final char[] inwd = txt.toUpperCase(Locale.ENGLISH).toCharArray();

        final StringBuilder local = new StringBuilder(40);
        final StringBuilder code = new StringBuilder(10);

        // Initial rewrites; inwd[1] is always present because the length is at least 2 here. KN,
        // GN, PN and AE drop the first letter ("KNIGHT" becomes "NIGHT"). WR drops the W. WH
        // becomes W by copying from the H and then overwriting it ("WHAT" becomes "WAT"). A
        // leading X becomes S.
        switch (inwd[0]) {
            case 'K':
            case 'G':
            case 'P':
                if (inwd[1] == 'N') {
                    local.append(inwd, 1, inwd.length - 1);
                } else {
                    local.append(inwd);
                }
                break;
            case 'A':
                if (inwd[1] == 'E') {
                    local.append(inwd, 1, inwd.length - 1);
                } else {
                    local.append(inwd);
                }
                break;
            case 'W':
                if (inwd[1] == 'R') {
                    local.append(inwd, 1, inwd.length - 1);
                } else if (inwd[1] == 'H') {
                    local.append(inwd, 1, inwd.length - 1);
                    local.setCharAt(0, 'W');
                } else {
                    local.append(inwd);
                }
                break;
            case 'X':
                inwd[0] = 'S';
                local.append(inwd);
                break;
            default:
                local.append(inwd);
        }

        // Length of the rewritten word, one less than the input when the first letter was dropped.
        // Every bounds check below uses this length, not the input length.
        final int localLength = local.length();

        int n = 0;
        while (code.length() < getMaxLength() && n < localLength) {
            final char symb = local.charAt(n);
            // A repeated letter contributes once ("BELL": the second L is skipped). C is exempt,
            // so each C of a "CC" is judged by its own rule.
            if (symb != 'C' && isPrecededBy(local, n, symb))
            { // duplicate char, do nothing
                n++;
            }
            else
            {
                // Letter set that the C, G and D rules use to judge the following letter; it is
                // rebuilt for each letter processed.
                final String letterSet = StringDecoder.restore("", (short) (KeySourceD.value() ^ 0xffffa064));
                switch (symb)
                {
                    // Vowels count only at position 0 of the rewritten word: "AEON" becomes local
                    // "EON", and its E at n == 0 is kept.
                    case 'A':
                    case 'E':
                    case 'I':
                    case 'O':
                    case 'U':
                        // kept only at the start of the word
                        if (n == 0)
                        {
                            code.append(symb);
                        }
                        break;

                    // B is silent only when it is the last letter and follows M, so "LAMB" encodes
                    // to "LM".
                    case 'B':
                        if (isPrecededBy(local, n, 'M') && isLastIndex(localLength, n))
                        { // B silent if word ends in MB
                            break;
                        }
                        code.append(symb);
                        break;

                    case 'Q':
                        code.append('K');
                        break;
                    // K after C adds nothing, because the C has already been encoded.
                    case 'K':
                        if (n > 0)
                        {
                            if (!isPrecededBy(local, n, 'C'))
                            {
                                code.append(symb);
                            }
                            break;
                        }
                        else
                        {
                            code.append(symb);
                        }
                        break;

                    // Four patterns are tested at n in order, and the first match wins. The first
                    // two give X, the third gives nothing, the fourth gives '0', and otherwise the
                    // code is T. Reordering the tests changes the code wherever the patterns
                    // overlap.
                    case 'T':
                    {
                        short key = (short) (MaskSource.value() ^ 0x626a);
                        short shift = (short) (MaskSource.value() ^ 0x7961);
                        int[] codePoints = new int["".length()];
                        CodePointReader reader = new CodePointReader("");
                        int j = 0;
                        while (reader.hasNext()) {
                            int codePoint = reader.next();
                            CharMapper mapper = CharMapper.of(codePoint);
                            codePoints[j] = mapper.fromValue(key + j + mapper.toValue(codePoint) - shift);
                            j++;
                        }
                        if (substringAt(local, n, new String(codePoints, 0, j)))
                        {
                            code.append('X');
                            break;
                        }
                        key = (short) (SeedSource.value() ^ 0xffffd782);
                        codePoints = new int["".length()];
                        reader = new CodePointReader("");
                        j = 0;
                        while (reader.hasNext()) {
                            int codePoint = reader.next();
                            CharMapper mapper = CharMapper.of(codePoint);
                            codePoints[j] = mapper.fromValue(key + key + key + j + mapper.toValue(codePoint));
                            j++;
                        }
                        if (substringAt(local, n, new String(codePoints, 0, j)))
                        {
                            code.append('X');
                            break;
                        }
                        key = (short) (SeedSource.value() ^ 0xfffff33d);
                        codePoints = new int["".length()];
                        reader = new CodePointReader("");
                        j = 0;
                        while (reader.hasNext()) {
                            int codePoint = reader.next();
                            CharMapper mapper = CharMapper.of(codePoint);
                            codePoints[j] = mapper.fromValue(mapper.toValue(codePoint) - (key + key + j));
                            j++;
                        }
                        if (substringAt(local, n, new String(codePoints, 0, j)))
                        {
                            //nothing
                            break;
                        }
                        key = (short) (KeySourceD.value() ^ 0xffff80ba);
                        shift = (short) (KeySourceD.value() ^ 0xffffe5ba);
                        codePoints = new int["".length()];
                        reader = new CodePointReader("");
                        j = 0;
                        while (reader.hasNext()) {
                            int codePoint = reader.next();
                            CharMapper mapper = CharMapper.of(codePoint);
                            codePoints[j] = mapper.fromValue(mapper.toValue(codePoint) - (key + j) + shift);
                            j++;
                        }
                        if (substringAt(local, n, new String(codePoints, 0, j)))
                        {
                            code.append('0');
                        }
                        else
                        {
                            code.append('T');
                        }
                        break;
                    }

                    // single char encodings
                    case 'F':
                    case 'J':
                    case 'L':
                    case 'M':
                    case 'N':
                    case 'R':
                        code.append(symb);
                        break;

                    // PH gives F. The H is then judged by the H rule at the next position.
                    case 'P':
                        if (isFollowedBy(local, n, 'H'))
                        {
                            code.append('F');
                        }
                        else
                        {
                            code.append(symb);
                        }
                        break;

                    // Two patterns tested first give X, a third tested next also gives X, and
                    // otherwise the code is S.
                    case 'S':
                    {
                        short key = (short) (SeedSource.value() ^ 0xffffbdf3);
                        short shift = (short) (SeedSource.value() ^ 0xffffe2cb);
                        int[] codePoints = new int["".length()];
                        CodePointReader reader = new CodePointReader("");
                        int j = 0;
                        while (reader.hasNext()) {
                            int codePoint = reader.next();
                            CharMapper mapper = CharMapper.of(codePoint);
                            codePoints[j] = mapper.fromValue(key + j + mapper.toValue(codePoint) + shift);
                            j++;
                        }
                        if (substringAt(local, n, new String(codePoints, 0, j))
                                || substringAt(local, n, StringDecoder.deobfuscate("", (short) (MaskSource.value() ^ 0x1134))))
                        {
                            code.append('X');
                            break;
                        }
                        key = (short) (MaskSource.value() ^ 0xe2);
                        shift = (short) (MaskSource.value() ^ 0x7fee);
                        codePoints = new int["".length()];
                        reader = new CodePointReader("");
                        j = 0;
                        while (reader.hasNext()) {
                            int codePoint = reader.next();
                            CharMapper mapper = CharMapper.of(codePoint);
                            codePoints[j] = mapper.fromValue(mapper.toValue(codePoint) - (key + j) - shift);
                            j++;
                        }
                        if (substringAt(local, n, new String(codePoints, 0, j)))
                        {
                            code.append('X');
                        }
                        else
                        {
                            code.append('S');
                        }
                        break;
                    }

                    // Z encodes as S.
                    case 'Z':
                        code.append('S');
                        break;

                    // V encodes as F.
                    case 'V':
                        code.append('F');
                        break;

                    // C is silent after S when a letterSet letter follows. Otherwise the tests run
                    // in order: a computed pattern gives X, a following letterSet letter gives S,
                    // SCH gives K, CH gives K at the start when the third letter is in the
                    // isInGroup set and X elsewhere, and anything else gives K.
                    case 'C':
                        if (isPrecededBy(local, n, 'S')
                                && !isLastIndex(localLength, n)
                                && (letterSet.indexOf(local.charAt(n + 1)) >= 0))
                        {
                            // silent
                        }
                        else
                        {
                            if (substringAt(local, n, StringDecoder.unmask("", (short) (KeySourceD.value() ^ 0xffffce74), (short) (KeySourceD.value() ^ 0xfffff2c7))))
                            {
                                code.append('X');
                            }
                            else if (!isLastIndex(localLength, n) && (letterSet.indexOf(local.charAt(n + 1)) >= 0))
                            {
                                code.append('S');
                            }
                            else if (isPrecededBy(local, n, 'S') && isFollowedBy(local, n, 'H'))
                            {
                                code.append('K'); // e.g. "SCHEME"
                            }
                            else
                            {
                                if (isFollowedBy(local, n, 'H'))
                                { // "CH" give 'X' sound
                                    // localLength >= 3 keeps isInGroup(local, 2) inside the
                                    // buffer.
                                    if (n == 0 && localLength >= 3 && isInGroup(local, 2))
                                    { // only when "CH" is at beginning of word
                                        code.append('K');
                                    }
                                    else
                                    {
                                        code.append('X');
                                    }
                                }
                                else
                                {
                                    code.append('K');
                                }
                            }
                        }
                        break;
                    // G adds nothing when it is second-to-last and followed by H. It also adds
                    // nothing when GH is followed by a letter outside the isInGroup set, or when n
                    // > 0 and one of two computed patterns starts at n. Because && binds tighter
                    // than ||, that last test applies whether or not H follows.
                    case 'G':
                        if (isLastIndex(localLength, n+1) && isFollowedBy(local, n, 'H'))
                        {
                            // nothing
                            break;
                        } else if (!isLastIndex(localLength,
                                n + 1)
                                && isFollowedBy(local, n, 'H')
                                && !isInGroup(local,n+2)
                                || (n > 0 && (
                                substringAt(local, n, StringDecoder.unshift("", (short) (OffsetSource.value() ^ 0xb15))) ||
                                        substringAt(local, n, StringDecoder.restore("", (short) (SeedSource.value() ^ 0xfffff2e7)))

                        )))
                        {
                            //nothing
                            break;
                        } else {
                            final boolean GN = isPrecededBy(local, n, 'G');
                            // J before a letterSet letter; at the last index the next-letter test
                            // is skipped and the code is K.
                            if (!isLastIndex(localLength, n) && (letterSet.indexOf(local.charAt(n + 1)) >= 0) && !GN) {
                                code.append('J');
                            } else {
                                code.append('K');
                            }
                        }
                        break;

                    case 'D':
                        // DG before a letterSet letter gives J, and n += 2 together with the final
                        // n++ consumes D, G and that letter. The first two tests keep n + 2 inside
                        // the buffer before charAt reads it.
                        if (!isLastIndex(localLength, n + 1)
                                && isFollowedBy(local, n, 'G')
                                && letterSet.indexOf(local.charAt(n + 2)) >= 0)
                        {
                            code.append('J');
                            n += 2;
                        }
                        else
                        {
                            code.append('T');
                        }
                        break;

                    case 'H':
                        // A final H is silent.
                        if (isLastIndex(localLength, n))
                        { // last
                            // nothing
                            break;
                        }
                        // After a letter in the set built below, H adds nothing.
                        if (n > 0)
                        {
                            final char previous = local.charAt(n - 1);
                            short key = (short) (KeySourceD.value() ^ 0xffffb5a1);
                            int[] codePoints = new int["".length()];
                            CodePointReader reader = new CodePointReader("");
                            int j = 0;
                            while (reader.hasNext()) {
                                int codePoint = reader.next();
                                CharMapper mapper = CharMapper.of(codePoint);
                                codePoints[j] = mapper.fromValue(mapper.toValue(codePoint) - (key + key + key + j));
                                j++;
                            }
                            if (new String(codePoints, 0, j).indexOf(previous) >= 0)
                            {
                                break;
                            }
                        }
                        // n + 1 is inside the buffer because the last-index case has already left
                        // the switch. H is kept only before a letter in the isInGroup set.
                        if (isInGroup(local, n + 1))
                        {
                            code.append('H');
                        }
                        break;

                    case 'W':
                    case 'Y':
                        // W and Y are kept only when the next letter is in the isInGroup set. The
                        // last-index test keeps n + 1 in range.
                        if (!isLastIndex(localLength, n)
                                && isInGroup(local, n + 1))
                        {
                            code.append(symb);
                        }
                        break;

                    // X adds two codes, so the key can exceed maxLength by one until the
                    // truncation below.
                    case 'X':
                        code.append('K');
                        code.append('S');
                        break;

                }
                // Letters with no case, such as digits or punctuation, reach this point and add
                // nothing.
                n++;
            }

            // Example: with maxLength 4, a key of three codes plus X's "KS" has five characters
            // and is cut to four.
            if (code.length() > getMaxLength()) {
                code.setLength(getMaxLength());
            }
        } // end while

        return code.toString();
    }

    /**
     * Gives the same result as metaphone.
     */
    public String normalize(String str) {
        return metaphone(str);
    }

}
