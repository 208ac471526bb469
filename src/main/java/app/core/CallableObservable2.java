/*
 * On each subscription, calls the supplier for an initial value, requires it to be non-null, then
 * subscribes to the upstream source with an ObserverWrapper4 holding the observer, the reducer and
 * that seed. If the supplier throws or returns null, the failure is reported and delivered to the
 * observer through Disposables.error, and the source is never subscribed.
 */
package app.core;

import java.util.concurrent.Callable;

public final class CallableObservable2<T, R> extends Result<R>
{
    public final Source<T> source;
    public final BiFunction<R, ? super T, R> reducer;
    public final Callable<R> supplier;

    public CallableObservable2(Source<T> source, Callable<R> supplier, BiFunction<R, ? super T, R> reducer)
    {
        this.source = source;
        this.supplier = supplier;
        this.reducer = reducer;
    }

    @Override
    public void subscribeActual(final Emitter3<? super R> observer)
    {
        R init;

        try
        {
            // The supplier runs once per subscription, so each subscriber gets its own seed.
            init = supplier.call();
        }
        catch (Throwable ex)
        {
            ErrorReporter.report(ex);
            Disposables.error(ex, observer);
            return;
        }

        // decode the message used by the null check
        short s = (short)(KeyProviderD.nextValue() ^ 0xfffffc19);
        int[] chars = new int["".length()];
        CodePointIterator it = new CodePointIterator("");
        int i = 0;
        while (it.hasNext())
        {
            int codePoint = it.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            chars[i] = decoder.transform(decoder.shiftFor(codePoint) - (s + s + i));
            i++;
        }
        String message = new String(chars, 0, i);

        R seed;

        try
        {
            seed = ObjectChecks.requireNonNull(init, message);
        }
        catch (Throwable ex)
        {
            ErrorReporter.report(ex);
            Disposables.error(ex, observer);
            return;
        }

        // Only reached once the seed has passed the null check.
        source.subscribe(new ObserverWrapper4<T, R>(observer, reducer, seed));
    }
}
