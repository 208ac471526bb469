package app.core;

/** A value that can be read and changed. */
public interface MutableValue<T> {

    T getValue();

    void setNumber(T value);
}
