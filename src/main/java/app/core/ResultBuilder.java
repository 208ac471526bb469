package app.core;

/** Builds a result of type {@code T}. */
public interface ResultBuilder<T> {
    T build();
}
