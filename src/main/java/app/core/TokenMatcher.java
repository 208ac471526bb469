/*
 * Scans text one step at a time. At each position it looks up candidate patterns by the single
 * character there and reports the first one that matches to a TokenSink with the constructor's
 * flags. Each advance() call moves position past the matched pattern's text, or by one when
 * nothing matches, and records the outcome in matched. Callers loop on advance() and read
 * getPosition() and isMatched() between calls.
 */
package app.core;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class TokenMatcher {

    /**
     * Looked up by the one-character string at the current position, so keys are single
     * characters.
     */
    private final Map<String, List<TokenPattern>> patterns;
    private final TokenSink sink;
    private final CharSequence text;
    private final int flags;
    private int position;
    private boolean matched;

    public TokenMatcher(Map<String, List<TokenPattern>> patterns, CharSequence text,
                        TokenSink sink, int startAt, int flags) {
        // Only patterns is checked for null; text and sink are stored as given.
        if (patterns == null) {
            short key = (short) (KeyProvider.nextInt() ^ 0x4b12);
            throw new NullPointerException(shiftDecode("", key + key));
        }
        this.patterns = patterns;
        this.sink = sink;
        this.text = text;
        this.position = startAt;
        this.flags = flags;
    }

    public boolean isMatched() {
        return this.matched;
    }

    public int getPosition() {
        return this.position;
    }

    public TokenMatcher advance() {
        this.matched = false;
        // subSequence throws once position reaches the end of text, so callers must stop advancing
        // before that.
        List<TokenPattern> patterns = this.patterns.get(this.text.subSequence
                (this.position, this.position+1));
        int advance = 1;
        if (patterns != null) {
            for (TokenPattern pattern : patterns) {
                // advance is overwritten by each pattern tried but used only when one matches, so
                // it ends as the matching pattern's length. For example, a match on "abc" at
                // position 4 moves position to 7.
                advance = pattern.getText().length();
                if (pattern.matches(this.text, this.position)) {
                    this.sink.accept(pattern.getValue(), this.flags);
                    this.matched = true;
                    break;
                }
            }
        }
        this.position += this.matched
                ? advance
                : 1;
        return this;
    }

    public TokenSink getSink() {
        return this.sink;
    }

    // Reverses the per-character shift applied to an obfuscated string constant.
    private static String shiftDecode(String encoded, int key) {
        // The shift grows by one per position and stays within each code point's own CharTable.
        int[] codes = new int[encoded.length()];
        CodePointReader reader = new CodePointReader(encoded);
        int count = 0;

        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharTable table = CharTable.of(codePoint);
            codes[count] = table.charAt(table.indexOf(codePoint) - (key + count));
            count++;
        }

        return new String(codes, 0, count);
    }

}
