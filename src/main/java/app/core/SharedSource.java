/*
 * Shares one source among many observers through a connection state held in an AtomicReference
 * that is also given to a ReferenceSource. Observers subscribe to that ReferenceSource, while
 * connectAndSubscribe reuses the live state or installs a fresh one, passes it to the callback,
 * and subscribes it to the real source only on that state's first connection.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class SharedSource<T> extends Observable<T> implements ConnectableSource<T> {
    public final Source2<T> upstream;

    public final Source2<T> source;

    public final AtomicReference<ConnectionState<T>> state;

    private SharedSource(Source2<T> upstream, Source2<T> source, AtomicReference<ConnectionState<T>> state) {
        this.upstream = upstream;
        this.source = source;
        this.state = state;
    }

    public static <T> Observable<T> create(Source2<T> upstream) {
        AtomicReference<ConnectionState<T>> state = new AtomicReference<>();

        Source2<T> source = new ReferenceSource<>(state);
        // The constructor takes (upstream, source), so the ReferenceSource becomes the upstream
        // field that observers subscribe to, and the caller's source becomes the source field that
        // connecting subscribes to.
        return Hooks.assemble(new SharedSource<>(source, upstream, state));
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        upstream.subscribe(observer);
    }

    @Override
    public void connectAndSubscribe(Consumer2<? super Subscription2> onConnect) {
        ConnectionState<T> state;

        for (; ;) {
            state = this.state.get();

            if (state == null || state.isDisposed()) {
                ConnectionState<T> freshState = new ConnectionState<>(this.state);

                // A failed compareAndSet means another thread changed the state first, so the loop
                // reads it again instead of overwriting it.
                if (this.state.compareAndSet(state, freshState)) {
                    state = freshState;

                    break;
                }
            } else {
                break;
            }
        }

        // The plain read skips the atomic write once the flag is set; only the caller that wins
        // the false-to-true swap gets first, so the source is subscribed once per state even under
        // concurrent connects.
        boolean first = !state.once.get() && state.once.compareAndSet(false, true);

        try {
            onConnect.accept(state);
        } catch (Throwable e) {
            ErrorReporter.report(e);
            throw ExceptionHelper.wrap(e);
        }

        if (first) {
            // Running onConnect before this subscription lets the callback see the state before
            // the source delivers anything to it.
            source.subscribe(state);
        }
    }

    @Override
    public Source2<T> source() {
        return source;
    }
}
