package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the most recent value of a {@link ValueSubscriber}: each step returns whatever the source last
 * emitted, until it completes; an error of the source is thrown from the step that meets it.
 */
public final class LatestIterator<T> implements Iterator<T> {

    public final ValueSubscriber<T> parent;

    public Object buffer;

    public LatestIterator(ValueSubscriber<T> parent) {
        this.parent = parent;
    }

    @Override
    public boolean hasNext() {
        buffer = parent.value;
        return !NotificationUtil.isComplete(buffer);
    }

    @Override
    public T next() {
        try {
            if (buffer == null) {
                buffer = parent.value;
            }
            if (NotificationUtil.isComplete(buffer)) {
                throw new NoSuchElementException();
            }
            if (NotificationUtil.isError(buffer)) {
                throw ExceptionHelper.wrap(NotificationUtil.getError(buffer));
            }
            return NotificationUtil.getValue(buffer);
        } finally {
            buffer = null;
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Read only iterator");
    }
}
