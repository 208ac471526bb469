/*
 * Exposes a connectable source: subscribers go through a BufferSource bound to a shared current
 * ReplayNode, and connect creates or reuses that node and subscribes it to the upstream. The
 * connection reference is shared by the BufferSource, the nodes and this class, so all of them see
 * the same current node. create wires these pieces together and passes the result through
 * Plugins.onAssembly.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class ReplayFlowable<T> extends Future2<T> implements ConnectableFlowable<T> {

    public static final long SENTINEL = Long.MIN_VALUE;

    public final SingleSource<T> upstream;
    public final AtomicReference<ReplayNode<T>> connection;
    public final Source<T> source;
    public final int bufferSize;

    private ReplayFlowable(Source<T> source, SingleSource<T> upstream, AtomicReference<ReplayNode<T>> connection, int bufferSize) {
        this.source = source;
        this.upstream = upstream;
        this.connection = connection;
        this.bufferSize = bufferSize;
    }

    public static <T> Future2<T> create(SingleSource<T> source, int bufferSize) {
        AtomicReference<ReplayNode<T>> curr = new AtomicReference<>();
        Source<T> onSubscribe = new BufferSource<>(curr, bufferSize);
        return Plugins.onAssembly(new ReplayFlowable<>(onSubscribe, source, curr, bufferSize));
    }

    @Override
    public void subscribeActual(ErrorHandler2<? super T> observer) {
        source.subscribe(observer);
    }

    @Override
    public void connect(ThrowingConsumer<? super Subscription2> connection) {
        ReplayNode ps;

        for (;;) {
            ps = this.connection.get();
            // A missing or disposed node is replaced. If another thread swaps the reference first,
            // the loop rereads it and uses that thread's node instead.
            if (ps == null || ps.isDisposed()) {
                ReplayNode nextPublishNode = new ReplayNode<T>(this.connection, bufferSize);
                if (!this.connection.compareAndSet(ps, nextPublishNode)) {
                    continue;
                }
                ps = nextPublishNode;
            }
            break;
        }

        // compareAndSet lets only one caller win the first connection of a node; later calls still
        // receive the node but do not subscribe it upstream again.
        boolean doConnect = !ps.connected.get() && ps.connected.compareAndSet(false, true);

        try {
            // The callback receives the node before the upstream subscription starts. If the
            // callback fails, the failure is reported and rethrown unchecked, so upstream is not
            // subscribed on that call.
            connection.accept(ps);
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
            throw ExceptionHelper.toRuntimeException(ex);
        }

        if (doConnect) {
            upstream.subscribe(ps);
        }
    }

    @Override
    public Source<T> getUpstream() {
        return upstream;
    }

}
