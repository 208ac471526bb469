/*
 * Exception that carries an IOException and lets that cause be swapped, with the previous cause
 * attached to the new one through a Throwable method that takes one Throwable and is found by
 * reflection. The method is looked up once in the static block. If the lookup fails it stays null,
 * and replaceCause then only swaps the field. The field is separate from Throwable's own cause,
 * which stays the exception given to the constructor.
 */
package app.core;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ChainedIOException extends Exception {
    private static final Method throwableMethod;
    private IOException cause;

    static {
        // The method name comes from moving each code point of the literal down by three times the
        // key plus its position, and lookup failures are swallowed.
        short key = (short) (KeySourceD.stateValue() ^ 0xffffedfb);
        int[] codePoints = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[i] = decoder.fromOffset(decoder.toOffset(codePoint) - (key + key + key + i));
            i++;
        }
        String str = new String(codePoints, 0, i);
        Method method = null;
        try {
            method = Throwable.class.getDeclaredMethod(str, Throwable.class);
        } catch (Exception e) {
            // Method not available; stays null.
        }
        throwableMethod = method;
    }

    public ChainedIOException(IOException cause) {
        super(cause);
        this.cause = cause;
    }

    /**
     * Invocation failures are ignored, so replaceCause goes on to swap the field even when nothing
     * was attached.
     */
    private void attachSafely(IOException target, IOException other) {
        if (throwableMethod != null) {
            try {
                throwableMethod.invoke(target, other);
            } catch (InvocationTargetException | IllegalAccessException e) {
            }
        }
    }

    public IOException getIOCause() {
        return this.cause;
    }

    public void replaceCause(IOException t) {
        // The old cause is attached before the field is overwritten, because doing it after would
        // pass t as both arguments.
        attachSafely(t, this.cause);
        this.cause = t;
    }
}
