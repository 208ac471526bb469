/*
 * Static helpers for Throwables, centred on an AtomicReference that collects errors until it is
 * terminated. addThrowable merges each new error into the reference. terminate seals the reference
 * with the TERMINATED marker and hands back what was collected. flatten breaks the resulting
 * CompositeException tree back into a flat list.
 */
package app.core;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ExceptionHelper {

    /**
     * Marker stored in an error reference once it is terminated; after that, addThrowable refuses
     * any further errors.
     */
    public static final Throwable TERMINATED = new TerminatedThrowable();

    /**
     * The constructor always ends by throwing, so the class is used only through its static
     * methods.
     */
    private ExceptionHelper() {
        short key = (short) (KeyProvider.nextInt() ^ 0x3746);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[count] = decoder.transform(key + count + decoder.indexOf(codePoint));
            count++;
        }
        String message = new String(codePoints, 0, count);
        throw new IllegalStateException(message);
    }

    public static void throwIfFatal(Throwable t) {
        ErrorReporter.throwIfFatal(t);
    }

    public static RuntimeException wrap(Throwable t) {
        return toRuntimeException(t);
    }

    public static RuntimeException toRuntimeException(Throwable ex) {
        // Errors are thrown rather than returned, runtime exceptions come back unchanged, and
        // checked ones are wrapped.
        if (ex instanceof Error) {
            throw (Error) ex;
        }
        if (ex instanceof RuntimeException) {
            return (RuntimeException) ex;
        }
        return new RuntimeException(ex);
    }

    public static <T> Throwable terminate(AtomicReference<Throwable> errors) {
        Throwable current = errors.get();
        // If the reference already holds TERMINATED, that marker is returned; otherwise the swap
        // returns the collected error, or null if none was added.
        if (current != TERMINATED) {
            current = errors.getAndSet(TERMINATED);
        }
        return current;
    }

    public static <T> boolean addThrowable(AtomicReference<Throwable> field, Throwable exception) {
        // This is a compare-and-set retry loop: if another thread changes the value between get
        // and compareAndSet, the merge is rebuilt from the fresh value.
        for (; ; ) {
            Throwable current = field.get();

            if (current == TERMINATED) {
                return false;
            }

            Throwable update;
            if (current == null) {
                update = exception;
            } else {
                update = new CompositeException(current, exception);
            }

            if (field.compareAndSet(current, update)) {
                return true;
            }
        }
    }

    public static List<Throwable> flatten(Throwable t) {
        List<Throwable> list = new ArrayList<Throwable>();
        ArrayDeque<Throwable> deque = new ArrayDeque<Throwable>();
        deque.offer(t);
        while (!deque.isEmpty()) {
            Throwable e = deque.removeFirst();

            if (e instanceof CompositeException) {
                CompositeException ce = (CompositeException) e;
                List<Throwable> l = ce.getExceptions();
                // Children are pushed onto the front in reverse so they are visited in order; for
                // example, Composite(A, Composite(B, C), D) flattens to [A, B, C, D].
                for (int i = l.size() - 1; i >= 0; i--) {
                    deque.offerFirst(l.get(i));
                }
            } else {
                list.add(e);
            }
        }

        return list;
    }

    public static <E extends Throwable> Exception toException(Throwable exception) throws E {
        // Any Throwable that is not an Exception is thrown instead of returned.
        if (exception instanceof Exception) {
            return (Exception) exception;
        }
        throw (E) exception;
    }

}
