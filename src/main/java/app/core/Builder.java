package app.core;

/** Builds an object of type {@code T}. */
public interface Builder<T> {
    T build();
}
