/*
 * Maps each notification of a source to a Source2 and emits that source to an Observer2 of
 * sources. Items go through onNextMapper, an error goes through onErrorMapper, and completion goes
 * through onCompleteSupplier. A mapped item keeps the output open, while a mapped error or
 * completion is followed by downstream.onComplete and so ends it. Each handler runs its mapper,
 * then passes the result to Reflect.requireNonNull with a message built on the spot. Any Throwable
 * from either step is reported to ErrorReporter and sent to downstream.onError. It hands itself
 * downstream as the Subscription2, forwarding dispose and isDisposed to upstream.
 */
package app.core;

import java.util.concurrent.Callable;

public final class FlatMapNotificationObserver<T, R> implements Observer2<T>, Subscription2 {
    public final Observer2<? super Source2<? extends R>> downstream;
    public final Function<? super T, ? extends Source2<? extends R>> onNextMapper;
    public final Function<? super Throwable, ? extends Source2<? extends R>> onErrorMapper;
    public final Callable<? extends Source2<? extends R>> onCompleteSupplier;

    public Subscription2 upstream;

    public FlatMapNotificationObserver(Observer2<? super Source2<? extends R>> actual,
                                       Function<? super T, ? extends Source2<? extends R>> onNextMapper, Function<? super Throwable, ? extends Source2<? extends R>> onErrorMapper, Callable<? extends Source2<? extends R>> onCompleteSupplier) {
        this.downstream = actual;
        this.onNextMapper = onNextMapper;
        this.onErrorMapper = onErrorMapper;
        this.onCompleteSupplier = onCompleteSupplier;
    }

    @Override public void onSubscribe(Subscription2 d) {
        if (DisposalSupport.validate(upstream, d)) {
            upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override public void onNext(T t) {
        Object mapped;

        // A failure in the mapper stops this item here: it is reported, forwarded as the error,
        // and nothing is emitted for it.
        try {
            mapped = onNextMapper.apply(t);
        } catch (Throwable e) {
            ErrorReporter.report(e);
            downstream.onError(e);
            return;
        }

        // Builds the message text for the non-null check character by character, using a key
        // derived from KeyBase. The message is rebuilt on every item.
        short key = (short) (KeyBase.value() ^ 0xffffb2b6);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int cp = chars.next();
            CharDecoder decoder = CharDecoder.forCodePoint(cp);
            codes[length] = decoder.encode(decoder.decode(cp) - (key + length));
            length++;
        }
        String message = new String(codes, 0, length);

        Source2<? extends R> p;

        try {
            p = (Source2<? extends R>)Reflect.requireNonNull(mapped, message);
        } catch (Throwable e) {
            ErrorReporter.report(e);
            downstream.onError(e);
            return;
        }

        // Only a checked, cast result reaches downstream; the stream stays open for further items.
        downstream.onNext(p);
    }

    @Override public void onError(Throwable t) {
        Object mapped;

        // A mapper failure on the error path wraps both throwables in a CompositeException,
        // original first, so the source error is not lost.
        try {
            mapped = onErrorMapper.apply(t);
        } catch (Throwable e) {
            ErrorReporter.report(e);
            downstream.onError(new CompositeException(t, e));
            return;
        }

        // Same per-character message construction, keyed from KeyProviderD, for the check on the
        // mapped error source.
        short key = (short) (KeyProviderD.key() ^ 0xffffe927);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int cp = chars.next();
            CharDecoder decoder = CharDecoder.forCodePoint(cp);
            codes[length] = decoder.encode(key + key + length + decoder.decode(cp));
            length++;
        }
        String message = new String(codes, 0, length);

        Source2<? extends R> p;

        try {
            p = (Source2<? extends R>)Reflect.requireNonNull(mapped, message);
        } catch (Throwable e) {
            ErrorReporter.report(e);
            downstream.onError(new CompositeException(t, e));
            return;
        }

        // The mapped error becomes a normal item followed by completion, so downstream never sees
        // the original error once mapping succeeds.
        downstream.onNext(p);
        downstream.onComplete();
    }

    /**
     * Completion asks the Callable for one final source; an exception from call() is sent on its
     * own, because no earlier error exists to combine with it.
     */
    @Override public void onComplete() {
        Object supplied;

        try {
            supplied = onCompleteSupplier.call();
        } catch (Throwable e) {
            ErrorReporter.report(e);
            downstream.onError(e);
            return;
        }

        // The message for the null check comes from StringDecoder.Text with a key derived from
        // SeedKeys.
        String message = StringDecoder.Text("", (short)(SeedKeys.seed() ^ 0xe51));

        Source2<? extends R> p;

        try {
            p = (Source2<? extends R>)Reflect.requireNonNull(supplied, message);
        } catch (Throwable e) {
            ErrorReporter.report(e);
            downstream.onError(e);
            return;
        }

        downstream.onNext(p);
        downstream.onComplete();
    }

    /**
     * No DISPOSED marker is set here; disposal state is read straight from upstream.
     */
    @Override public void dispose() {
        upstream.dispose();
    }

    @Override public boolean isDisposed() {
        return upstream.isDisposed();
    }
}
