/*
 * Static guard helpers that return quietly when a condition holds and otherwise throw an unchecked
 * exception. checkMainThread also logs both thread identities before throwing.
 */
package app.core;

import android.os.Looper;
import android.util.Log;

public final class Preconditions {

    /**
     * Compares the calling thread with the main Looper's thread. On a mismatch it logs a message
     * naming both threads, then throws IllegalStateException with the caller's message, not the
     * logged text.
     */
    public static void checkMainThread(final String message) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            return;
        }
        final String threadNameCurrent = String.valueOf(Thread.currentThread());
        final String threadNameExpected = String.valueOf(Looper.getMainLooper().getThread());
        final StringBuilder builder = new StringBuilder(StringDecoder.revealKeyed("", (short) (KeyProviderD.get() ^ 0xffff87a2),
                (short) (KeyProviderD.get() ^ 0xffffe206))).append(threadNameCurrent);

        short key = (short) (KeyProviderD.get() ^ 0xfffff949);
        int[] codePoints = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int index = 0;
        while (iterator.hasNext()) {
            int codePoint = iterator.nextCodePoint();
            CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
            codePoints[index] = mapper.fromValue(key + key + key + index + mapper.toValue(codePoint));
            index++;
        }

        final String s = builder.append(new String(codePoints, 0, index))
                .append(threadNameExpected).append(StringDecoder.reveal("", (short) (KeyProvider.get() ^ 0x72d4))).toString();

        Log.e(StringDecoder.unscrambleKeyed("", (short) (SeedKeys.get() ^ 0xbcb), (short) (SeedKeys.get() ^ 0x14b6)), s);
        throw new IllegalStateException(message);
    }


    /**
     * String.format runs only on failure, so the template costs nothing when the argument is
     * valid.
     */
    public static void checkArgument(final boolean expression, final String template, final Object... args) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(template, args));
        }
    }

    /**
     * Throws IllegalStateException with no message.
     */
    public static void checkState(final boolean expression) {
        if(!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * Unlike the two-argument overload, this throws IllegalArgumentException rather than
     * NullPointerException.
     */
    public static void checkNotNull(final Object reference) {
        if(reference == null) {
            short key = (short) (KeyProvider.get() ^ 0x50d9);
            short shift = (short) (KeyProvider.get() ^ 0x7a99);
            int[] codePoints = new int["".length()];
            CodePointIterator iterator = new CodePointIterator("");
            int index = 0;
            while (iterator.hasNext()) {
                int codePoint = iterator.nextCodePoint();
                CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
                codePoints[index] = mapper.fromValue(key + index + mapper.toValue(codePoint) + shift);
                index++;
            }
            throw new IllegalArgumentException(new String(codePoints, 0, index));
        }
    }

    /**
     * The reference itself, for use on values a provider returns; throws NullPointerException with
     * the message when it is null.
     */
    public static <T> T checkNotNull(final T reference, final String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
}
