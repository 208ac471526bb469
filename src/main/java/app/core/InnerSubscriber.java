/*
 * Subscribes to one inner source of a switch-map parent and feeds its items into a queue that the
 * parent drains. Each inner carries the index it was created for. Its signals count only while
 * that index equals the parent's produced field, so the parent drops output from an inner that has
 * been replaced. The subscriber itself is the atomic holder of its upstream subscription, and
 * cancel clears that subscription.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class InnerSubscriber<T, R> extends AtomicReference<Subscription> implements Subscriber<R> {

    private static final long SERIAL_VERSION = 3837284832786408377L;

    public final SwitchMapSubscriber<T, R> parent;
    public final long index;
    public final int prefetch;

    public volatile boolean done;
    public volatile CompareQueue<R> queue;

    public int fusionMode;

    public InnerSubscriber(SwitchMapSubscriber<T, R> parent, long index, int prefetch) {
        this.parent = parent;
        this.index = index;
        this.prefetch = prefetch;
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionHelper.setOnce(this, s)) {
            if (s instanceof Tagged) {
                @SuppressWarnings("unchecked")
                Tagged qs = (Tagged) s;

                // With mode 1 the source becomes the queue and counts as finished at once, so done
                // is set and the parent drains without any request. With mode 2 the source becomes
                // the queue, and prefetch items are still requested.
                int m = qs.requestFusion(7);

                if (m == 1) {
                    fusionMode = m;
                    queue = qs;
                    done = true;
                    parent.drain();
                    return;
                }
                if (m == 2) {
                    fusionMode = m;
                    queue = qs;
                    s.request(prefetch);
                    return;
                }
            }

            // Without fusion, items arrive through onNext into a bounded queue sized to the
            // prefetch count.
            queue = new SpscArrayQueue<R>(prefetch);

            s.request(prefetch);
        }
    }

    @Override
    public void onNext(R t) {
        SwitchMapSubscriber<T, R> p = parent;
        // An inner whose index no longer matches the parent's is stale, and it ignores the item.
        if (index == p.produced) {
            if (fusionMode == 0) {
                // When the queue is full, the inner signals an error on itself instead of dropping
                // the item.
                if (!queue.offer(t)) {
                    short shift = (short) (SeedKeys.nextInt() ^ 0x115d);
                    int[] codePoints = new int["".length()];
                    CodePointCursor cursor = new CodePointCursor("");
                    int i = 0;
                    while (cursor.hasNext()) {
                        int codePoint = cursor.next();
                        CodePointCodec codec = CodePointCodec.of(codePoint);
                        codePoints[i] = codec.toCodePoint(codec.toValue(codePoint) - (shift + shift + i));
                        i++;
                    }
                    String message = new String(codePoints, 0, i);
                    onError(new CustomRuntimeException(message));
                    return;
                }
            }
            // In fused modes this method stores nothing; the parent drains straight from the fused
            // queue.
            p.drain();
        }
    }

    @Override
    public void onError(Throwable t) {
        SwitchMapSubscriber<T, R> p = parent;
        // The error is kept only if this inner is current and the parent's error container accepts
        // it; otherwise it goes to the global Plugins handler.
        if (index == p.produced && p.errors.addThrowable(t)) {
            // Unless errors are delayed, the outer upstream is cancelled so that it produces
            // nothing further.
            if (!p.delayErrors) {
                p.upstream.cancel();
            }
            done = true;
            p.drain();
        } else {
            Plugins.onError(t);
        }
    }

    @Override
    public void onComplete() {
        SwitchMapSubscriber<T, R> p = parent;
        if (index == p.produced) {
            done = true;
            p.drain();
        }
    }

    public void cancel() {
        SubscriptionHelper.cancel(this);
    }
}
