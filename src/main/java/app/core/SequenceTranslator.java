package app.core;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.io.Writer;

/** Translates a text, escaping or unescaping it piece by piece. */
public abstract class SequenceTranslator {

    /**
     * Translates the piece of {@code input} at {@code index} to {@code out}.
     *
     * @return the number of chars consumed, 0 when this translator leaves the piece as it is
     */
    public abstract int translate(CharSequence input, int index, Writer out) throws IOException;

    public final String translate(CharSequence input) {
        if (input == null) {
            return null;
        }
        StringWriter out = new StringWriter(input.length() * 2);
        try {
            int pos = 0;
            while (pos < input.length()) {
                int consumed = translate(input, pos, out);
                if (consumed == 0) {
                    char c = input.charAt(pos++);
                    out.write(c);
                    if (Character.isHighSurrogate(c) && pos < input.length() && Character.isLowSurrogate(input.charAt(pos))) {
                        out.write(input.charAt(pos++));
                    }
                } else {
                    pos += consumed;
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toString();
    }
}
