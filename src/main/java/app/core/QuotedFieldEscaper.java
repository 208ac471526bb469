/*
 * Escaper that takes a whole value in one call. A value that starts and ends with a double quote
 * has its inner text taken, and when containsAny matches, doubled quotes are collapsed before
 * writing; otherwise the value is written unchanged. Either way the return value is the code point
 * count of the whole input, so the caller treats the entire value as consumed.
 */
package app.core;

import java.io.IOException;
import java.io.Writer;

public class QuotedFieldEscaper extends TextEscaper {
    private static final char QUOTE = '\"';
    private static final char SEPARATOR = ',';
    private static final String QUOTE_TEXT = String.valueOf(QUOTE);
    private static final char[] EMPTY_CHARS = {};

    @Override
    public int escapeRange(CharSequence value, int index, Writer writer) throws IOException {
        // Only index 0 is accepted; any other start index throws IllegalStateException.
        if (index != 0) {
            throw new IllegalStateException(StringDecoder.decodePair("",
                    (short) (KeyProvider.getKey() ^ 0x6bb9), (short) (KeyProvider.getKey() ^ 0x3bd0)));
        }
        // An empty value throws at charAt(0).
        if ((value.charAt(0) == QUOTE) && (value.charAt(value.length() - 1) == QUOTE)) {
            String text = value.subSequence(1, value.length() - 1).toString();
            if (StringUtils.containsAny(text, EMPTY_CHARS)) {
                // Example: inner text a""b becomes a"b.
                text = StringUtils.replace(text, QUOTE_TEXT + QUOTE_TEXT, QUOTE_TEXT);
                writer.write(text);
            } else {
                writer.write(value.toString());
            }
            // The count covers the whole input including both quotes, even when fewer characters
            // were written.
            return Character.codePointCount(value, 0, value.length());
        } else {
            writer.write(value.toString());
            return Character.codePointCount(value, 0, value.length());
        }
    }
}
