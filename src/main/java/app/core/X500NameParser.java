/*
 * Looks up one attribute value inside a distinguished-name string taken from an X.500 principal.
 * findValue resets the cursor fields, copies the name into a char array, and walks it as
 * keyword=value pairs separated by ',', ';' or '+'. Each value is read as quoted, hex (starting
 * with '#'), empty, or plain text. Values are unescaped in place, with writePos trailing pos in
 * the same array. The first keyword that matches case-insensitively wins. Malformed input throws
 * IllegalStateException with the whole name appended.
 */
package app.core;

import javax.security.auth.x500.X500Principal;

public final class X500NameParser {
    private final String dn;
    private final int length;
    /**
     * Working copy of dn that the readers overwrite while unescaping. findValue must refill it
     * before any reader runs.
     */
    private char[] chars;
    private int pos;        // current position
    private int tokenStart; // start position of current token
    private int writePos;   // write position for in-place decoding
    /**
     * Write position just before a run of spaces, used to cut trailing spaces off a plain value.
     */
    private int trailingEnd; // saved write position for trailing spaces

    public X500NameParser(final X500Principal principal) {
        // The format text passed to getName is rebuilt by moving each code point offset forward by
        // three times k1 plus its index.
        final short k1 = (short) (KeySource.nextValue() ^ 0x5e1c);
        int[] codePoints = new int["".length()];
        EncodedText text = new EncodedText("");
        int i = 0;
        while (text.hasNext()) {
            int codePoint = text.next();
            CharCodec codec = CharCodec.of(codePoint);
            codePoints[i] = codec.fromOffset(k1 + k1 + k1 + i + codec.toOffset(codePoint));
            i++;
        }
        dn = principal.getName(new String(codePoints, 0, i));
        length = dn.length();
    }

    /**
     * Decodes one escaped UTF-8 character from hex pairs, starting with pos on the first hex
     * digit. Bytes below 0x80 are returned as is. A lead byte from 0x80 to 0xBF or above 0xF7
     * gives '?'. Each continuation byte must be its own backslash-prefixed pair whose top bits are
     * 10. Example: "C3\A9" gives code 0x03, then (0x03<<6)+0x29 = 0xE9. On return pos sits on the
     * last hex digit consumed, so callers step past it with pos++.
     */
    private char readUtf8Char() {
        int v = readHexPair(pos);
        pos++;
        if (v < 0x80) return (char) v;
        if (v < 0xC0 || v > 0xF7) return '?';
        int extra; // extra byte count: 1, 2, or 3
        int code;
        if (v <= 0xDF)      { code = v & 0x1F; extra = 1; }
        else if (v <= 0xEF) { code = v & 0x0F; extra = 2; }
        else                { code = v & 0x07; extra = 3; }
        for (int i = 0; i < extra; i++) {
            pos++; // move past the previous hex pair
            if (pos == length || chars[pos] != '\\') return '?';
            pos++;
            int b = readHexPair(pos);
            pos++;
            if ((b & 0xC0) != 0x80) return '?';
            code = (code << 6) + (b & 0x3F);
        }
        return (char) code;
    }

    /**
     * Combines the digits at p and p+1 into one byte value, accepting either letter case. For
     * example, "3F" gives 3*16+15 = 63. It throws if p+1 is past the end or either character is
     * not a hex digit.
     */
    private int readHexPair(int p) {
        int c2 = p + 1;
        int len = this.length;
        // The message is rebuilt by moving each offset back by two times k1 plus its index.
        final short k1 = (short) (KeySource.nextValue() ^ 0x34ec);
        int[] codePoints = new int["".length()];
        EncodedText text = new EncodedText("");
        int i = 0;
        while (text.hasNext()) {
            int codePoint = text.next();
            CharCodec codec = CharCodec.of(codePoint);
            codePoints[i] = codec.fromOffset(codec.toOffset(codePoint) - (k1 + k1 + i));
            i++;
        }
        String msg = new String(codePoints, 0, i);
        if (c2 >= len) throw new IllegalStateException(msg + dn);
        char c1 = chars[p];
        if (c1 >= '0' && c1 <= '9') c1 = (char) (c1 - '0');
        else if (c1 >= 'a' && c1 <= 'f') c1 = (char) (c1 - ('a' - 10));
        else if (c1 >= 'A' && c1 <= 'F') c1 = (char) (c1 - ('A' - 10));
        else throw new IllegalStateException(msg + dn);
        char c0 = chars[c2];
        if (c0 >= '0' && c0 <= '9') c0 = (char) (c0 - '0');
        else if (c0 >= 'a' && c0 <= 'f') c0 = (char) (c0 - ('a' - 10));
        else if (c0 >= 'A' && c0 <= 'F') c0 = (char) (c0 - ('A' - 10));
        else throw new IllegalStateException(msg + dn);
        return (c1 << 4) + c0;
    }

    /**
     * Starts with pos on the opening quote and copies characters up to the closing quote,
     * unescaping along the way. The unescaped text overwrites the array from tokenStart. Reaching
     * the end without a closing quote throws.
     */
    private String readQuotedValue() {
        pos++;
        tokenStart = pos;
        writePos = tokenStart;

        while (true) {
            if (pos == length)
                throw new IllegalStateException(StringDecoder.unmask("", (short) (KeySource.nextValue() ^ 0x1fdb), (short) (KeySource.nextValue() ^ 0x77bf)) + dn);

            if (chars[pos] == '"') break;
            if (chars[pos] == '\\') {
                chars[writePos] = readEscapedChar();
            } else {
                chars[writePos] = chars[pos];
            }
            pos++;
            writePos++;
        }

        // Spaces after the closing quote are skipped, so pos is left on the separator or at the
        // end.
        pos++; // skip '"'
        while (pos < length && chars[pos] == ' ') pos++;

        return new String(chars, tokenStart, writePos - tokenStart);
    }

    /**
     * Copies characters until a separator or the end, keeping inner spaces but dropping trailing
     * ones. Example: "a b  ," writes "a b  " and sets trailingEnd to 3 at the last space run.
     * Seeing ',' next, it returns "a b". pos is left on the separator.
     */
    private String readPlainValue() {
        tokenStart = pos;
        writePos = tokenStart;
        while (true) {
            if (pos >= length) {
                break;
            }
            char c = chars[pos];
            if (c == ' ') {
                trailingEnd = writePos; // save before spaces
                chars[writePos++] = ' '; // write first space
                pos++;
                // peek ahead for more spaces
                while (pos < length && chars[pos] == ' ') {
                    chars[writePos++] = ' ';
                    pos++;
                }
                // check if next char is a terminator or end
                if (pos == length || chars[pos] == ',' || chars[pos] == '+' || chars[pos] == ';') {
                    // trailing spaces — truncate back to trailingEnd
                    return new String(chars, tokenStart, trailingEnd - tokenStart);
                }
            } else if (c == '\\') {
                // readEscapedChar leaves pos on the last character of the escape, so this pos++
                // moves past it.
                chars[writePos++] = readEscapedChar();
                pos++;
            } else if (c == ',' || c == '+' || c == ';') {
                break;
            } else {
                chars[writePos++] = chars[pos];
                pos++;
            }
        }
        return new String(chars, tokenStart, writePos - tokenStart);
    }

    private String readKeyword() {
        while (pos < length && chars[pos] == ' ') {
            pos++;
        }
        if (pos == length) {
            return null;
        }
        tokenStart = pos;
        // The first character is taken without checking, so a keyword always has at least one
        // character.
        pos++;

        while (pos < length && chars[pos] != '=' && chars[pos] != ' ') {
            pos++;
        }

        int end = pos;
        String msg = StringDecoder.unscramble("", (short) (SeedKeys.nextInt() ^ 0xc6), (short) (SeedKeys.nextInt() ^ 0x1bea));
        // Reaching the end means no '=' followed the keyword.
        if (end >= length) {
            throw new IllegalStateException(msg + dn);
        }

        // writePos marks the keyword's end before any spaces, so spaces before '=' are left out of
        // the result.
        writePos=end;
        if (chars[end] == ' ') {
            while (pos < length && chars[pos] != '=' && chars[pos] == ' ') {
                pos++;
            }
            if (chars[pos] != '=' || pos == length) {
                throw new IllegalStateException(msg + dn);
            }
        }

        pos++; // skip '='

        while (pos < length && chars[pos] == ' ') {
            pos++;
        }
        if (writePos - tokenStart > 4
                && chars[tokenStart + 3] == '.'
                && (chars[tokenStart] == 'O' || chars[tokenStart] == 'o')
                && (chars[tokenStart + 1] == 'I' || chars[tokenStart + 1] == 'i')
                && (chars[tokenStart + 2] == 'D' || chars[tokenStart + 2] == 'd')) {
            tokenStart += 4;
        }

        return new String(chars, tokenStart, writePos - tokenStart);
    }

    /**
     * Called with pos on a backslash. It throws if the backslash is the last character. The listed
     * special characters are returned literally, and anything else starts a hex-encoded UTF-8
     * sequence. pos is left on the last character consumed.
     */
    private char readEscapedChar() {
        pos++;

        if (pos == length) {
            throw new IllegalStateException(StringDecoder.decodeWithPad("", (short) (KeySource.nextValue() ^ 0x2df6), (short) (KeySource.nextValue() ^ 0x7d37)) + dn);
        }

        switch (chars[pos]) {
            case ',':
            case '+':
            case '"':
            case '\\':
            case '<':
            case '>':
            case ';':
            case ' ':
            case '=':
            case '#':
            case '_':
            case '*':
            case '%':
                return chars[pos];
            default:
                return readUtf8Char();
        }
    }

    /**
     * Reads a value made of '#' and hex digits, ending at a separator or a space. Uppercase A-F
     * are lowercased in the array, so "#04A1" returns "#04a1". The length including '#' must be
     * odd and at least 5, meaning an even count of at least four digits. readHexPair checks each
     * pair and throws on a non-hex digit.
     */
    private String readHexValue() {
        // pos is at '#'
        int hexEnd = pos + 4;
        int len = this.length;
        final short k1 = (short) (KeyProvider.nextInt() ^ 0xffffd9da);
        int[] codePoints = new int["".length()];
        EncodedText text = new EncodedText("");
        int i = 0;
        while (text.hasNext()) {
            int codePoint = text.next();
            CharCodec codec = CharCodec.of(codePoint);
            codePoints[i] = codec.fromOffset(k1 + i + codec.toOffset(codePoint));
            i++;
        }
        String msg = new String(codePoints, 0, i);
        // At least four characters must follow '#' before scanning starts.
        if (hexEnd >= len) {
            throw new IllegalStateException(msg + dn);
        }

        tokenStart = pos;
        pos = pos+1;
        while (true) {
            if (pos==length || chars[pos] == '+' || chars[pos] == ',' || chars[pos] == ';'){
                writePos=pos;
                break;
            }
            if (chars[pos] != ' ') {
                if (chars[pos] >= 'A' && chars[pos] <= 'F') {
                    chars[pos] += ('a' - 'A');
                }
                pos++;

            } else {
                // A space ends the value. Following spaces are skipped, leaving pos on the next
                // non-space character.
                writePos=pos;
                pos++;
                while (pos < length && chars[pos] == ' ') {
                    pos++;
                }

                break;
            }
        }
        int hexLen = writePos - tokenStart;
        if (hexLen < 5 || (hexLen & 1) == 0) {
            throw new IllegalStateException(msg + dn);
        }
        byte[] data = new byte[hexLen / 2];

        int p = tokenStart + 1;
        for (int j = 0; j < data.length; j++) {
            data[j] = (byte) readHexPair(p);
            p += 2;
        }

        return new String(chars, tokenStart, hexLen);
    }

    public String findValue(final String name) {
        // reset state
        pos = 0;
        tokenStart = 0;
        writePos = 0;
        trailingEnd = 0;

        // The name is copied fresh on each call, because earlier lookups rewrote chars in place.
        chars = dn.toCharArray();
        String key = readKeyword();
        if (key == null) {
            return null;
        }

        while (true) {
            if (pos == length) {
                return null;
            }

            String value;
            char c = chars[pos];
            switch (c) {
                case '\"':
                    value = readQuotedValue();
                    break;
                case '#':
                    value = readHexValue();
                    break;
                case '+':
                case ',':
                case ';':
                    // A separator right after '=' gives an empty value without moving pos, so the
                    // separator is consumed below.
                    value = "";
                    break;
                default:
                    value = readPlainValue();
            }

            // The name is compared only after the value is read, so pos has moved past the value
            // whether or not it matches.
            if (name.equalsIgnoreCase(key)) {
                return value;
            }

            if (pos >= length) {
                return null;
            }

            // The message is rebuilt by moving each offset back by three times k1 plus its index.
            final short k1 = (short) (KeySource.nextValue() ^ 0x592f);
            int[] codePoints = new int["".length()];
            EncodedText text = new EncodedText("");
            int i = 0;
            while (text.hasNext()) {
                int codePoint = text.next();
                CharCodec codec = CharCodec.of(codePoint);
                codePoints[i] = codec.fromOffset(codec.toOffset(codePoint) - (k1 + k1 + k1 + i));
                i++;
            }
            String msg = new String(codePoints, 0, i);
            // Only a separator may follow a value. Anything else, such as text after a closing
            // quote, throws.
            if (chars[pos] == ',' || chars[pos] == ';' || chars[pos] == '+') {
                pos++;
            } else {
                throw new IllegalStateException(msg + dn);
            }

            key = readKeyword();
            // A separator followed only by spaces leaves no keyword, which is treated as
            // malformed.
            if (key == null) {
                throw new IllegalStateException(msg + dn);
            }
        }
    }

}
