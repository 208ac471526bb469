/*
 * Describes a set of chars as one inclusive interval plus a negation flag. Spans are made only
 * through four static factories, all of which go through a private constructor that puts the
 * bounds in order. contains tests membership, and equals, hashCode and toString all read the same
 * three fields, so spans are equal just when bounds and flag match.
 */
package app.core;

import java.io.Serializable;
import java.util.Iterator;

/** A range of chars, start to end inclusive, or every char outside it when negated. */
public final class CharSpan implements Iterable<Character>, Serializable {

    private final char start;
    private final char end;
    private final boolean negated;

    private CharSpan(char start, char end, boolean negated) {
        // inRange('z', 'a') becomes the same span as inRange('a', 'z'), so start <= end holds for
        // every instance.
        if (start > end) {
            char swap = start;
            start = end;
            end = swap;
        }
        this.start = start;
        this.end = end;
        this.negated = negated;
    }

    public static CharSpan of(char ch) {
        return new CharSpan(ch, ch, false);
    }

    public static CharSpan not(char ch) {
        return new CharSpan(ch, ch, true);
    }

    public static CharSpan inRange(char start, char end) {
        return new CharSpan(start, end, false);
    }

    public static CharSpan notInRange(char start, char end) {
        return new CharSpan(start, end, true);
    }

    public static char startOf(CharSpan span) {
        return span.start;
    }

    public static char endOf(CharSpan span) {
        return span.end;
    }

    public static boolean isNegated(CharSpan span) {
        return span.negated;
    }

    public boolean contains(char ch) {
        // Comparing with negated inverts the range test: for notInRange('a', 'c'), 'b' gives false
        // and 'd' gives true.
        return (ch >= start && ch <= end) != negated;
    }

    @Override
    public Iterator<Character> iterator() {
        return new CharRangeIterator(this, new IteratorMarker());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CharSpan)) {
            return false;
        }
        CharSpan other = (CharSpan) obj;
        return start == other.start && end == other.end && negated == other.negated;
    }

    @Override
    public int hashCode() {
        // of('a') hashes to 83 + 97 + 7 * 97 = 859.
        return 83 + start + 7 * end + (negated ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(4);
        if (negated) {
            text.append('^');
        }
        text.append(start);
        if (start != end) {
            text.append('-').append(end);
        }
        return text.toString();
    }
}
