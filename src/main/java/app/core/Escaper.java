package app.core;

import java.io.IOException;
import java.io.Writer;

/** Escapes a text code point by code point: each code point is escaped or left as it is. */
public abstract class Escaper extends SequenceTranslator {

    /** Writes the escaped form of {@code codePoint} to {@code out}, or returns false to leave it as it is. */
    public abstract boolean escapeTo(int codePoint, Writer out) throws IOException;

    @Override
    public final int translate(CharSequence input, int index, Writer out) throws IOException {
        int codePoint = Character.codePointAt(input, index);
        return escapeTo(codePoint, out) ? Character.charCount(codePoint) : 0;
    }
}
