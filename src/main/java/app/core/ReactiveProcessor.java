package app.core;

/**
 * A subscriber that can take or refuse an item in one call, so that refused items need no extra request.
 */
public interface ReactiveProcessor<T> extends ErrorHandler2<T> {
    boolean tryOnNext(T t);
}
