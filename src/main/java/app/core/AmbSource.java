/*
 * Collects sources either from the array field or, when that field is null, from the iterable,
 * then dispatches on how many were found. Zero sources complete the downstream at once, one source
 * is subscribed directly to the downstream, and two or more go to an AmbCoordinator together with
 * the count of filled slots. A null element, or an exception thrown while iterating, is delivered
 * to the downstream as an error, and no source is subscribed in that case.
 */
package app.core;

import java.util.Iterator;

public final class AmbSource<T> extends SingleSource<T> {
    public final Source<? extends T>[] sourceArray;
    public final Iterable<? extends Source<? extends T>> sourceIterable;

    public AmbSource(Source<? extends T>[] sourceArray, Iterable<? extends Source<? extends T>> sourceIterable) {
        this.sourceArray = sourceArray;
        this.sourceIterable = sourceIterable;
    }

    @Override // app.core.SingleSource
    public void subscribeActual(ErrorHandler2<? super T> downstream) {
        // The array field takes precedence, and the iterable is read only when the array is null.
        Source<? extends T>[] sources = this.sourceArray;
        int i = 0;
        if (sources == null) {
            // The array starts with 8 slots, and i counts the filled ones, so every later step
            // must use i rather than sources.length.
            sources = new Source[8];
            try {
                Iterator<? extends Source<? extends T>> it = this.sourceIterable.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Source<? extends T> source = (Source) it.next();
                    if (source == null) {
                        short mask = (short) (KeySeed.current() ^ 0xffffaadd);
                        int[] codes = new int["".length()];
                        CodePointReader reader = new CodePointReader("");
                        int count = 0;
                        while (reader.hasNext()) {
                            int codePoint = reader.next();
                            CharShift shift = CharShift.forCodePoint(codePoint);
                            codes[count] = shift.fromOffset(shift.toOffset(codePoint) - (mask + mask + mask + count));
                            count++;
                        }
                        String message = new String(codes, 0, count);
                        // A null element stops the whole subscription here with a
                        // NullPointerException, even if earlier elements were already collected.
                        ErrorDispatcher.error(new NullPointerException(message), downstream);
                        return;
                    }
                    // A full array grows by a quarter of its size: 8 slots become 10, then 12,
                    // then 15. Here i is at least 8, so the new size is always larger.
                    if (i == sources.length) {
                        Source<? extends T>[] grown = new Source[((i >> 2) + i)];
                        System.arraycopy(sources, 0, grown, 0, i);
                        sources = grown;
                    }
                    int next = i + 1;
                    sources[i] = source;
                    i = next;
                }
            } catch (Throwable th) {
                // An exception from iterator(), hasNext() or next() is reported and then sent to
                // the downstream before any source has been subscribed.
                ErrorReporter.report(th);
                ErrorDispatcher.error(th, downstream);
                return;
            }
        } else {
            // A given array counts at its full length, and its entries are not checked for null
            // here.
            i = sources.length;
        }
        if (i == 0) {
            ErrorDispatcher.complete(downstream);
        } else if (i == 1) {
            sources[0].subscribe(downstream);
        } else {
            // Only the first i slots hold sources, so the count is passed along with an array that
            // may be longer.
            new AmbCoordinator<>(downstream, i).subscribe(sources);
        }
    }
}
