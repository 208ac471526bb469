package app.core;

/** Receives the result of work handed to an {@link AsyncDispatcher}. */
public interface ResultCallback<E> {
}
