/*
 * Wraps a Throwable so it can travel as a serializable value. Equality and hashing use the wrapped
 * throwable, and toString renders it between a fixed prefix and suffix.
 */
package app.core;

import java.io.Serializable;

public final class ThrowableHolder
        implements Serializable {
    private static final long SERIAL_VERSION_UID = -8759979445933046293L;
    public final Throwable throwable;

    public ThrowableHolder(Throwable th) {
        this.throwable = th;
    }

    @Override
    public int hashCode() {
        return this.throwable.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ThrowableHolder) {
            // Two holders are equal when Reflect.objectsEqual reports their throwables equal; an
            // object of any other type is never equal.
            return Reflect.objectsEqual(this.throwable, ((ThrowableHolder) obj).throwable);
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        {
            short key = (short) (SeedKeys.seed() ^ 0x587c);
            short offset = (short) (SeedKeys.seed() ^ 0x6cec);
            int[] codes = new int["".length()];
            CodePointIterator iterator = new CodePointIterator("");
            int index;
            for (index = 0; iterator.hasNext(); ++index) {
                int codePoint = iterator.next();
                CharDecoder decoder = CharDecoder.of(codePoint);
                // The prefix is built by shifting each code point by both keys plus its position.
                // The suffix comes from StringDecoder and is appended after the throwable's own
                // text.
                codes[index] = decoder.fromIndex(key + index + decoder.toIndex(codePoint) + offset);
            }

            sb.append(new String(codes, 0, index));
        }
        sb.append(this.throwable);
        sb.append(StringDecoder.decodeWithOffset("", (short) (SeedKeys.seed() ^ 0x5264)));
        return sb.toString();
    }
}
