/*
 * A file filter that accepts a name only when the whole name matches a regular expression. The
 * pattern is compiled once at construction from a string, a string with flags, a string with a
 * SortOrder, or a ready Pattern. Every constructor rejects null with an IllegalArgumentException.
 */
package app.core;

import java.io.File;
import java.io.Serializable;
import java.util.regex.Pattern;

public class PatternFileFilter2 extends BaseFileFilter implements Serializable {
    private final Pattern pattern;

    public PatternFileFilter2(String str) {
        if (str == null) {
            throw new IllegalArgumentException(StringDecoder.decode("",(short)(KeyProvider2.key()^0xffffaf57), (short)(KeyProvider2.key()^0xffffc367)));
        }
        pattern = Pattern.compile(str);
    }

    public PatternFileFilter2(String str, int i) {
        if (str == null) {
            throw new IllegalArgumentException(StringDecoder.unmask("",(short)(KeyProvider2.key()^0xfffff21b)));
        }
        pattern = Pattern.compile(str, i);
    }

    public PatternFileFilter2(String str, SortOrder order) {
        if (str == null) {
            throw new IllegalArgumentException(StringDecoder.reveal("",(short)(KeyProvider3.key()^0x1da3)));
        }
        int i = 0;
        // Flag value 2 is Pattern.CASE_INSENSITIVE. It is used only when an order is given and
        // that order is not case-sensitive; a null order keeps matching case-sensitive.
        if (!(order == null || order.isCaseSensitive())) {
            i = 2;
        }
        pattern = Pattern.compile(str, i);
    }

    public PatternFileFilter2(Pattern regex) {
        if (regex != null) {
            pattern = regex;
            return;
        }
        short key = (short) (KeyProvider2.key() ^ 0xffffb6fc);
        short shift = (short) (KeyProvider2.key() ^ 0xffff9d2b);
        int[] chars = new int["".length()];
        CodePointReader input = new CodePointReader("");
        int length = 0;
        while (input.hasNext()) {
            int codePoint = input.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            chars[length] = codec.toCodePoint(codec.toIndex(codePoint) - (key + length) + shift);
            length++;
        }
        throw new IllegalArgumentException(new String(chars, 0, length));
    }

    @Override 
    public boolean accept(File file, String str) {
       
        // matches requires the entire name to fit the pattern, so the name "a.txt" against the
        // pattern "txt" is rejected. The directory argument is ignored.
        return pattern.matcher(str).matches();
    }

}
