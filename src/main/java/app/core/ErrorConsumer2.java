package app.core;

public final class ErrorConsumer2<T> implements ThrowingConsumer<Throwable> {
    public final ErrorHandler2<T> observer;

    public ErrorConsumer2(ErrorHandler2<T> observer) {
        this.observer = observer;
    }

    @Override
    public void accept(Throwable th) throws Exception {
        this.observer.onError(th);
    }
}
