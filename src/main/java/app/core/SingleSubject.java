package app.core;

import io.reactivex.annotations.CheckReturnValue;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleSubject<T> extends Flowable<T> {

    /** An empty observer array to avoid allocation. */
    public static final InnerObserver[] EMPTY_OBSERVERS = new InnerObserver[0];
    /** A terminated indicator. */
    public static final InnerObserver[] TERMINATED = new InnerObserver[0];

    public final AtomicReference<InnerObserver<T>[]> observers;

    public T value;

    public Throwable error;

    /**
     * Creates a {@link SingleSubject}.
     * @param <T> the value type
     * @return the created SingleSubject
     */
    @CheckReturnValue
    public static <T> SingleSubject<T> create() {
        return new SingleSubject<T>();
    }

    @SuppressWarnings("unchecked")
    public SingleSubject() {
        observers = new AtomicReference<InnerObserver<T>[]>(EMPTY_OBSERVERS);
    }

    @Override
    public void onSubscribe(Subscription d) {
        if (observers.get() == TERMINATED) {
            d.cancel();
        } else {
            d.request(Long.MAX_VALUE);
        }
    }

    @Override
    public void onSuccess(T value) {
        NullChecks.requireNonNull(value, Texts.decodePair("", (short) (KeyProvider.key() ^ 0x5003), (short) (KeyProvider.key() ^ 0x78ea)));

        if (observers.get() == TERMINATED) {
            return;
        }
        this.value = value;
    }

    @Override
    public void onError(Throwable e) {
        NullChecks.requireNonNull(e, Texts.decode("", (short) (SeedKeys.key() ^ 0x4261)));
        InnerObserver<T>[] os = observers.get();
        if (os == TERMINATED) {
            Plugins.onError(e);
            return;
        }
        value = null;
        error = e;

        for (InnerObserver<T> observer : observers.getAndSet(TERMINATED)) {
            observer.onError(e);
        }
    }

    @Override
    public void onComplete() {
        Object o = observers.get();
        if (o == TERMINATED) {
            return;
        }
        T v = value;

        InnerObserver<T>[] array = observers.getAndSet(TERMINATED);
        if (v == null) {
            for (InnerObserver<T> observer : array) {
                observer.onComplete();
            }
        } else {
            for (InnerObserver<T> observer : array) {
                observer.onSuccess(v);
            }
        }
    }

    @Override
    public void subscribeActual(ErrorHandler2<? super T> s) {
        InnerObserver<T> inner = new InnerObserver<T>(s, this);
        s.onSubscribe(inner);
        if (add(inner)) {
            // if cancellation happened while a successful add, the remove() didn't work
            // so we need to do it again
            if (inner.isDisposed()) {
                remove(inner);
            }
        } else {
            Throwable ex = error;
            if (ex != null) {
                s.onError(ex);
            } else {
                T v = value;
                if (v != null) {
                    inner.onSuccess(v);
                } else {
                    inner.onComplete();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public boolean add(InnerObserver<T> inner) {
        InnerObserver<T>[] a;
        InnerObserver<T>[] b;
        do {
            a = observers.get();
            if (a == TERMINATED) {
                return false;
            }

            int len = a.length;
            b = new InnerObserver[len + 1];
            System.arraycopy(a, 0, b, 0, len);
            b[len] = inner;
        } while (!observers.compareAndSet(a, b));

        return true;
    }

    /**
     * Removes the InnerObserver from the current observers array while
     * ensuring the array is unique of the given observer.
     *
     * @param inner the InnerObserver to remove
     */
    @SuppressWarnings("unchecked")
    public void remove(InnerObserver<T> inner) {
        InnerObserver<T>[] a;
        InnerObserver<T>[] b;
        do {
            a = observers.get();

            int len = a.length;
            if (len == 0) {
                return;
            }

            int j = -1;
            for (int i = 0; i < len; i++) {
                if (a[i] == inner) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }
            if (len == 1) {
                b = EMPTY_OBSERVERS;
            } else {
                b = new InnerObserver[len - 1];

                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, len - j - 1);
            }
        } while (!observers.compareAndSet(a, b));
    }

    /**
     * Returns the success value if this SingleSubject was terminated with a success value.
     * @return the success value or null if this SingleSubject has not terminated or
     * was terminated with an error or no value was emitted via onSuccess
     */
    public T getValue() {
        if (observers.get() == TERMINATED) {
            return value;
        }
        return null;
    }

    @Override
    public boolean hasObservers() {
        return observers.get().length != 0;
    }

    /**
     * Returns a single element array with the success value if this SingleSubject was terminated with a success value.
     * @return a single element array with the success value if this SingleSubject was terminated with a success value,
     * otherwise an empty array
     */
    @Deprecated
    public T[] getValues(T[] array) {
        T v = getValue();
        if (v == null) {
            if (array.length != 0) {
                array[0] = null;
            }
            return array;
        }
        if (array.length == 0) {
            array = Arrays.copyOf(array, 1);
        }
        array[0] = v;
        if (array.length != 1) {
            array[1] = null; // marks the end of the values
        }
        return array;
    }

    /**
     * Returns an Object array with the success value if this SingleSubject was terminated with a success value.
     * @return an Object array with the success value if this SingleSubject was terminated with a success value,
     * otherwise an empty array
     */
    @Deprecated
    public Object[] getValues() {
        T v = getValue();
        return v != null ? new Object[] { v } : new Object[0];
    }

    @Override
    public boolean hasThrowable() {
        return observers.get() == TERMINATED && error != null;
    }

    @Override
    public boolean hasComplete() {
        return observers.get() == TERMINATED && error == null;
    }

    @Override
    public Throwable getThrowable() {
        return observers.get() == TERMINATED ? error : null;
    }

    /**
     * Returns true if the SingleSubject terminated with a value.
     * @return true if the SingleSubject terminated with a value
     */
    public boolean hasValue() {
        return observers.get() == TERMINATED && value != null;
    }
}
