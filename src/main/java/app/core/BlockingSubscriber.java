/*
 * Turns a push upstream into a blocking pull iterator: onNext offers values into a bounded queue
 * and wakes waiters, and hasNext waits on a lock condition until a value, completion or error is
 * present. The inherited atomic reference holds the subscription, which first gets capacity as
 * demand; next then requests more every limit items. Terminal state is the volatile done flag,
 * with error written before it, and run cancels upstream and wakes a blocked reader.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Iterator over the upstream values that blocks in {@code hasNext()} until
 * a value or a terminal event arrives.
 *
 * @param <T> the consumed value type
 */
public final class BlockingSubscriber<T> extends AtomicReference<Subscription>
        implements Subscriber<T>, Iterator<T>, Runnable, Subscription2 {

	private static final long serialVersionUID = 6695226475494099826L;
	
	public final BoundedQueue<T> queue;
    public final long limit;

    public final Lock lock;
    public final Condition condition;

    public volatile boolean done;
    public Throwable error;

    public long consumed;
    
    public final long capacity;

    public BlockingSubscriber(int batchSize) {
        this.queue = new BoundedQueue<T>(batchSize);
        this.capacity = batchSize;
        // Three quarters of the batch: batchSize 16 gives 16 - 4 = 12.
        this.limit = batchSize - (batchSize >> 2);
        this.lock = new ReentrantLock();
        this.condition = lock.newCondition();
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        SubscriptionHelper.setOnce(this, subscription, capacity);
    }

    @Override
    public void onComplete() {
        done = true;
        signal();
    }

    public void signal() {
        lock.lock();
        // Signalling under the lock means a reader between its checks and await cannot miss the
        // wake-up.
        try {
            condition.signalAll();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isDisposed() {
        return SubscriptionHelper.isCancelled(get());
    }

    @Override
    public void dispose() {
        SubscriptionHelper.cancel(this);
    }

    @Override
    public boolean hasNext() {
        for (;;) {
            // done is read before the queue, so a true value means every value offered before
            // completion is already visible.
            boolean d = done;
            boolean empty = queue.isEmpty();

            if (d) {
                Throwable e = error;
                // An error wins even over values still queued.
                if (e != null) {
                    throw ExceptionHelper.toRuntimeException(e);
                }
                if (empty) {
                    return false;
                }
            }

            if (empty) {
                Blocker.verifyNonBlocking();

                lock.lock();
                try {
                    // The loop re-checks under the lock, covering spurious wake-ups.
                    while (!done && queue.isEmpty()) {
                        condition.await();
                    }
                } catch (InterruptedException ex) {
                    // An interrupt cancels upstream and wakes waiters before the exception
                    // propagates.
                    run();
                    throw ExceptionHelper.toRuntimeException(ex);
                } finally {
                    lock.unlock();
                }
            } else {
                return true;
            }
        }
    }

    @Override
    public T next() {
        if (hasNext()) {
            T v = queue.poll();

            long c = consumed + 1;
            // With limit 12, the twelfth call requests 12 and resets the count.
            if (c == limit) {
                consumed = 0;
                get().request(c);
            } else {
                consumed = c;
            }

            return v;
        }
        throw new NoSuchElementException();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException(StringDecoder.decodePair("", (short) (KeyProviderD.key() ^ 0xffffc43f), (short) (KeyProviderD.key() ^ 0xffffc764)));
    }

    @Override
    public void run() {
        SubscriptionHelper.cancel(this);
        signal();
    }

	@Override
	public void onNext(T t) {
		// A full queue cancels upstream and ends the iterator with an error, so hasNext throws
		// instead of waiting.
		if(!queue.offer(t)) {
            SubscriptionHelper.cancel(this);
            short key = (short) (KeySourceD.key() ^ 0xffff9e88);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                GlyphTable table = GlyphTable.of(codePoint);
                codes[i] = table.fromValue(table.toValue(codePoint) - (key + i));
                i++;
            }
            String message = new String(codes, 0, i);
            onError(new CustomRuntimeException(message));
		}
		else {
			signal();
		}
	}

	@Override
	public void onError(Throwable t) {
		// Written before the volatile done, so a reader that sees done also sees the error.
		error = t;
		done = true;
		signal();
	}
}
