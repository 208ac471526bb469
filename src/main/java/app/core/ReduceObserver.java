/*
 * Sits between an upstream source and a downstream observer and forwards a running combination of
 * the values it receives. The first value passes through unchanged. Each later value is merged
 * with the previous result by the accumulator, a method looked up by name is invoked on the merged
 * value, and that outcome is both stored and emitted. The done flag makes completion and errors
 * terminal, while dispose and isDisposed act on the upstream subscription.
 */
package app.core;

public final class ReduceObserver<T> implements Observer2<T>, Subscription2 {
    /**
     * This flag is set once a terminal event has been sent, and after that onNext calls are
     * ignored.
     */
    public boolean done;
    public Subscription2 upstream;
    /**
     * Null means nothing has been received yet, so a stored null result makes the next value start
     * over.
     */
    public T lastValue;

    public final BiFunction<T, T, T> accumulator;
    public final Observer2<? super T> downstream;

    public ReduceObserver(Observer2<? super T> actual, BiFunction<T, T, T> accumulator) {
        this.downstream = actual;
        this.accumulator = accumulator;
    }

    @Override
    public void onComplete() {
        if (!this.done) {
            this.done = true;
            this.downstream.onComplete();
        }
    }

    @Override
    public void onSubscribe(Subscription2 s) {
        // DisposalSupport.validate decides whether s is accepted, and only then is this observer
        // handed downstream as the subscription.
        if (DisposalSupport.validate(this.upstream, s)) {
            this.upstream = s;
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public boolean isDisposed() {
        // Requires onSubscribe to have stored upstream first.
        return this.upstream.isDisposed();
    }

    @Override
    public void dispose() {
        this.upstream.dispose();
    }

    @Override
    public void onNext(T t) {
        if (!this.done) {
            Observer2<? super T> observerVar = this.downstream;
            T object = this.lastValue;
            T t2;
            if (object != null) {
                try {
                    t2 = this.accumulator.apply(object, t);
                } catch (Throwable th) {
                    // A failure in either step reports the error, cancels upstream and ends the
                    // stream through onError, which also sets done.
                    ErrorReporter.report(th);
                    this.upstream.dispose();
                    onError(th);
                    return;
                }
                short base = (short) (KeyProvider.key() ^ 0x5c85);
                short offset = (short) (KeyProvider.key() ^ 0x6222);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int i = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.next();
                    CharCodec codec = CharCodec.forChar(ch);
                    codes[i] = codec.encode(codec.decode(ch) - (base + i) + offset);
                    i++;
                }
                String decoded = new String(codes, 0, i);
                Object result;
                try {
                    result = Reflect.callMethod(t2, decoded);
                } catch (Throwable th) {
                    ErrorReporter.report(th);
                    this.upstream.dispose();
                    onError(th);
                    return;
                }
                this.lastValue = (T) result;
                observerVar.onNext((T) result);
            } else {
                t2 = t;
                this.lastValue = t2;
                observerVar.onNext(t2);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (this.done) {
            // Errors that arrive after a terminal event go to the global handler instead of
            // downstream.
            Plugins.reportError(t);
            return;
        }
        this.done = true;
        this.downstream.onError(t);
    }
}
