package app.core;

import java.io.Serializable;

/**
 * Signals stored as plain objects in queues and replay buffers: an item is itself, completion is
 * {@link #COMPLETE}, an error is wrapped; {@link #accept} replays a stored signal to a consumer.
 */
public final class NotificationUtil {

    public static final Object COMPLETE = new Serializable() {
        @Override
        public String toString() {
            return "NotificationUtil.Complete";
        }
    };

    static final class ErrorNotification implements Serializable {
        final Throwable e;

        ErrorNotification(Throwable e) {
            this.e = e;
        }

        @Override
        public String toString() {
            return "NotificationUtil.Error[" + e + "]";
        }
    }

    private NotificationUtil() {
    }

    public static <T> Object next(T value) {
        return value;
    }

    public static Object complete() {
        return COMPLETE;
    }

    public static Object empty() {
        return COMPLETE;
    }

    public static Object error(Throwable e) {
        return new ErrorNotification(e);
    }

    public static Object wrapError(Throwable e) {
        return error(e);
    }

    public static boolean isComplete(Object o) {
        return o == COMPLETE;
    }

    public static boolean isError(Object o) {
        return o instanceof ErrorNotification;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getValue(Object o) {
        return (T) o;
    }

    public static Throwable getError(Object o) {
        return ((ErrorNotification) o).e;
    }

    /** Hands the stored signal to the subscriber; true if it was a terminal one. */
    @SuppressWarnings("unchecked")
    public static <T> boolean accept(Object o, ErrorHandler2<? super T> s) {
        if (o == COMPLETE) {
            s.onComplete();
            return true;
        } else if (o instanceof ErrorNotification) {
            s.onError(((ErrorNotification) o).e);
            return true;
        }
        s.onNext((T) o);
        return false;
    }

    /** Hands the stored signal to the observer; true if it was a terminal one. */
    @SuppressWarnings("unchecked")
    public static <T> boolean accept(Object o, Observer2<? super T> observer) {
        if (o == COMPLETE) {
            observer.onComplete();
            return true;
        } else if (o instanceof ErrorNotification) {
            observer.onError(((ErrorNotification) o).e);
            return true;
        }
        observer.onNext((T) o);
        return false;
    }
}
