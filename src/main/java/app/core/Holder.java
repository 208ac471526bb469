package app.core;

/**
 * A mutable box for one value, handed to callbacks that fill it in.
 */
public class Holder<T> {

    private volatile T value;

    public Holder() {
    }

    public Holder(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
