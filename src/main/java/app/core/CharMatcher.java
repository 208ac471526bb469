/*
 * Factory for character matchers. It offers shared constant matchers for common characters and
 * character sets, plus builders that choose an empty, single-character or set matcher by input
 * size. The constants are created once during static initialization and handed out by accessors,
 * so every caller shares the same instance. The builders create a new matcher on each call, except
 * when they fall back to the shared empty matcher.
 */
package app.core;

public abstract class CharMatcher {

    private static final CharMatcher COMMA = ofChar(',');

    private static final CharMatcher SPACE = ofChar(' ');

    private static final CharMatcher TAB = ofChar('\t');


    /**
     * The character set is decoded once during class initialization, with a seed derived from
     * SeedSource.
     */
    private static final CharMatcher NAME_CHAR_SET =
            new SetCharMatcher(StringDecoder.decodeName("", (short) (SeedSource.seedLong() ^ 0xffffaf36)).toCharArray());

    private static final CharMatcher LINE_BREAK = new AnyCharMatcher();

    private static final CharMatcher SINGLE_QUOTE = ofChar('\'');

    private static final CharMatcher DOUBLE_QUOTE = ofChar('"');

    /**
     * Same as the name set, but the decoder receives two seeds derived from SeedKeys.
     */
    private static final CharMatcher KEY_CHAR_SET =
            new SetCharMatcher(StringDecoder.decodeKey("", (short) (SeedKeys.seedInt() ^ 0x65fa), (short) (SeedKeys.seedInt() ^ 0x4543)).toCharArray());

    private static final CharMatcher NONE = new NoneCharMatcher();

    /**
     * Subclasses do the actual escaping of matched characters in the buffer starting at offset;
     * escape supplies 0 and the buffer length as the two sizes.
     */
    public abstract int escapeChars(char[] buffer, int offset, int beforeSize, int afterSize);

    public int escape(char[] buffer, int offset) {
        return escapeChars(buffer, offset, 0, buffer.length);
    }

    public static CharMatcher none() {
        return NONE;
    }

    public static CharMatcher tab() {
        return TAB;
    }

    /**
     * Text that StringUtils.isEmpty reports as empty yields the shared empty matcher. A single
     * character such as "," gets a single-char matcher, and longer text gets a set of its
     * characters.
     */
    public static CharMatcher of(String text) {
        if (StringUtils.isEmpty(text)) {
            return none();
        }
        if (text.length() == 1) {
            return new SingleCharMatcher(text.charAt(0));
        }
        return new SetCharMatcher(text.toCharArray());
    }

    public static CharMatcher singleQuote() {
        return SINGLE_QUOTE;
    }

    /**
     * Makes the same size-based choice as of, and also maps a null array to the empty matcher.
     */
    public static CharMatcher anyOf(char... chars) {
        if (chars == null || chars.length == 0) {
            return none();
        }
        if (chars.length == 1) {
            return new SingleCharMatcher(chars[0]);
        }
        return new SetCharMatcher(chars);
    }

    public static CharMatcher doubleQuote() {
        return DOUBLE_QUOTE;
    }

    /**
     * Unlike of, text of length one still goes to StringCharMatcher rather than to a single-char
     * matcher.
     */
    public static CharMatcher noneOf(String text) {
        if (StringUtils.isEmpty(text)) {
            return none();
        }
        return new StringCharMatcher(text);
    }

    public static CharMatcher nameCharSet() {
        return NAME_CHAR_SET;
    }

    public static CharMatcher keyCharSet() {
        return KEY_CHAR_SET;
    }

    public static CharMatcher lineBreak() {
        return LINE_BREAK;
    }

    public static CharMatcher comma() {
        return COMMA;
    }

    public static CharMatcher ofChar(char c) {
        return new SingleCharMatcher(c);
    }

    public static CharMatcher space() {
        return SPACE;
    }
}
