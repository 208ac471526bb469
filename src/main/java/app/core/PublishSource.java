/*
 * Attaches each observer to a shared PublishState held in an AtomicReference. A fresh state is
 * created when none exists or the current one is disposed.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class PublishSource<T> implements Source2<T> {

    private final AtomicReference<PublishState<T>> head;

    public PublishSource(AtomicReference<PublishState<T>> head) {
        this.head = head;
    }

    @Override
    public void subscribe(Observer2<? super T> observer) {

        PublishInner<T> inner = new PublishInner<>(observer);
        observer.onSubscribe(inner);
        // Loops until inner has been added. A failed compareAndSet means another thread changed
        // head, and a false from add re-reads head, possibly creating a new state.
        for (; ; ) {
            PublishState<T> r = head.get();
            if (r == null || r.isDisposed()) {
                PublishState<T> u = new PublishState<>(head);
                if (!head.compareAndSet(r, u)) {
                    continue;
                }
                r = u;
            }
            if (r.add(inner)) {
                inner.setParent(r);
                break;
            }
        }
    }
}
