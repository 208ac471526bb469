/*
 * Adapts a push-style Source2 into a pull-style Iterator by feeding materialized notifications
 * into a BlockingSubscriber2 queue and blocking on it. The first hasNext or next call subscribes;
 * each value is held in nextValue until next marks it consumed, and a terminal notification ends
 * iteration. Errors, including interruption while waiting, are stored and rethrown as runtime
 * exceptions on this and every later call.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class BlockingIterator<T> implements Iterator<T> {

    private T nextValue;

    private boolean started;

    private boolean hasMore = true;

    /**
     * Starts true so the first hasNext must fetch; it is false only while nextValue holds an
     * element not yet returned by next.
     */
    private boolean consumed = true;

    private Throwable error;

    private final Source2<T> source;

    private final BlockingSubscriber2<T> queue;

    public BlockingIterator(Source2<T> source, BlockingSubscriber2<T> queue) {
        this.source = source;
        this.queue = queue;
    }


    /**
     * Blocks for one notification and returns true when a value arrived or false on normal
     * completion; an error notification is stored and thrown.
     */
    private boolean fetchNext() {
        if (!started) {
            started = true;

            // Called before subscribing, so the queue is marked waiting before any notification
            // can reach it.
            queue.markWaiting();

            // MaterializeSource turns values, errors and completion into Notification objects, so
            // takeNext reports all three through one channel.
            new MaterializeSource<T>(source).subscribe(queue);
        }
        try {
            Notification<T> notification = queue.takeNext();

            if (notification.hasValue()) {
                consumed = false;
                this.nextValue = notification.getValue();
                return true;
            }

            hasMore = false;
            if (!notification.isEmpty()) {
                error = notification.getError();
                throw ExceptionHelper.toRuntimeException(error);
            }

            return false;
        } catch (InterruptedException ie) {
            // Interruption disposes the queue's subscription and is recorded as the error, so
            // later calls fail the same way.
            queue.dispose();
            error = ie;
            throw ExceptionHelper.toRuntimeException(error);
        }
    }

    @Override
    public boolean hasNext() {

        Throwable e = error;
        if (e != null) {
            throw ExceptionHelper.toRuntimeException(error);
        }

        if (hasMore) {
            // An unconsumed value counts as available without fetching, so repeated hasNext calls
            // do not skip elements.
            if (!consumed || fetchNext()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public T next() {
        Throwable e = error;
        if (e != null) {
            throw ExceptionHelper.toRuntimeException(error);
        }

        // hasNext fetches if needed; marking the value consumed makes the following hasNext block
        // for a new one.
        if (hasNext()) {
            consumed = true;
            return nextValue;
        }

        throw new NoSuchElementException(StringDecoder.decodeMixed("", (short) (KeySourceD.value() ^ 0xc9ef),
                (short) (KeySourceD.value() ^ 0x92e8)));
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException(StringDecoder.decodeMessage("",(short)(KeyProvider.nextInt() ^ 0x3e2b)));
    }
}
