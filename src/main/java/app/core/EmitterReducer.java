package app.core;

public final class EmitterReducer<T, S> implements BiFunction<S, Notification<T>, S> {
    public EmitterReducer(ThrowingConsumer<Notification<T>> publisherEmitter) {
        emitter = publisherEmitter;
    }

    public final ThrowingConsumer<Notification<T>> emitter;

    @Override
    public S apply(S s, Notification<T> notification) throws Exception {
        emitter.accept(notification);
        return s;
    }

}
