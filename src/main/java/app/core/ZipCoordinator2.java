package app.core;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ZipCoordinator2<T, R> extends AtomicInteger implements ReactiveProcessor<T>, Subscription {
    private static final long serialVersionUID = 1577321883966341961L;
    public volatile boolean done;
    public final ErrorHandler2<? super R> downstream;
    public final Function<? super Object[], R> zipper;
    public final InnerSubscriber2[] subscribers;
    public final AtomicReferenceArray<Object> latest;
    public final AtomicReference<Subscription> upstream;
    public final AtomicLong requested;
    public final AtomicThrowable disposables;

    public ZipCoordinator2(final ErrorHandler2<? super R> downstream, final Function<? super Object[], R> zipper, final int n) {
        this.downstream = downstream;
        this.zipper = zipper;
        final InnerSubscriber2[] subscribers = new InnerSubscriber2[n];
        for (int i = 0; i < n; ++i) {
            subscribers[i] = new InnerSubscriber2(this, i);
        }
        this.subscribers = subscribers;
        this.latest = new AtomicReferenceArray<Object>(n);
        this.upstream = new AtomicReference<Subscription>();
        this.requested = new AtomicLong();
        this.disposables = new AtomicThrowable();
    }

    @Override
    public void onSubscribe(final Subscription subscription) {
        SubscriptionHelper.deferredSetOnce(this.upstream, this.requested, subscription);
    }

    @Override
    public void request(final long n) {
        SubscriptionHelper.deferredRequest(this.upstream, this.requested, n);
    }

    @Override
    public boolean tryOnNext(final T t) {
        if (this.done) {
            return false;
        }
        final AtomicReferenceArray<Object> latest = this.latest;
        final int n = latest.length();
        final Object[] array = new Object[n + 1];
        array[0] = t;
        for (int i = 0; i < n; ++i) {
            final Object value = latest.get(i);
            if (value == null) {
                return false;
            }
            array[i + 1] = value;
        }
        final Object result;
        try {
            result = this.zipper.apply(array);
        }
        catch (Throwable t2) {
            ErrorReporter.report(t2);
            this.cancel();
            this.onError(t2);
            return false;
        }
        short s = (short) (KeyProviderD.key() ^ 0xfffff1c4);
        short s1 = (short) (KeyProviderD.key() ^ 0xffffe2a6);
        int[] codes = new int["".length()];
        CodePointScanner scanner = new CodePointScanner("");
        int i = 0;
        while (scanner.hasNext()) {
            int codePoint = scanner.next();
            GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
            codes[i] = mapper.encode(mapper.decode(codePoint) - (s + i) - s1);
            i++;
        }
        final String message = new String(codes, 0, i);
        final Object checked;
        try {
            checked = Reflect.requireNonNull(result, message);
        }
        catch (Throwable t3) {
            ErrorReporter.report(t3);
            this.cancel();
            this.onError(t3);
            return false;
        }
        ErrorDispatcher2.dispatchNext(this.downstream, checked, this, this.disposables);
        return true;
    }

    public void cancelOthers(final int n) {
        final InnerSubscriber2[] subscribers = this.subscribers;
        for (int i = 0; i < subscribers.length; ++i) {
            if (i != n) {
                subscribers[i].dispose();
            }
        }
    }

    public void innerError(final int n, final Throwable t) {
        this.done = true;
        SubscriptionHelper.cancel(this.upstream);
        this.cancelOthers(n);
        ErrorDispatcher2.dispatchError(this.downstream, t, this, this.disposables);
    }

    @Override
    public void onComplete() {
        if (!this.done) {
            this.done = true;
            this.cancelOthers(-1);
            ErrorDispatcher2.dispatchComplete(this.downstream, this, this.disposables);
        }
    }

    public void subscribeAll(final Source<?>[] array, int i) {
        final InnerSubscriber2[] subscribers = this.subscribers;
        final AtomicReference<Subscription> upstream = this.upstream;
        for (int j = 0; j < i; ++j) {
            if (SubscriptionHelper.isCancelled(upstream.get())) {
                return;
            }
            array[j].subscribe(subscribers[j]);
        }
    }

    @Override
    public void cancel() {
        SubscriptionHelper.cancel(this.upstream);
        for (final InnerSubscriber2 innerSubscriber2 : this.subscribers) {
            innerSubscriber2.dispose();
        }
    }

    public void setLatest(final int n, final Object o) {
        this.latest.set(n, o);
    }

    @Override
    public void onNext(final T t) {
        if (this.tryOnNext(t) || this.done) {
            return;
        }
        this.upstream.get().request(1L);
    }

    @Override
    public void onError(final Throwable t) {
        if (this.done) {
            Plugins.onError(t);
            return;
        }
        this.done = true;
        this.cancelOthers(-1);
        ErrorDispatcher2.dispatchError(this.downstream, t, this, this.disposables);
    }

    public void innerComplete(final int n, final boolean b) {
        if (!b) {
            this.done = true;
            SubscriptionHelper.cancel(this.upstream);
            this.cancelOthers(n);
            ErrorDispatcher2.dispatchComplete(this.downstream, this, this.disposables);
        }
    }
}
