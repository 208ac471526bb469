package app.core;

public final class DoOnErrorObservable<T> extends ObservableOperator<T, T> {
    public final BiConsumerThrows<? super T, ? super Throwable> onError;

    public DoOnErrorObservable(Observable2<T> source, BiConsumerThrows<? super T, ? super Throwable> onError) {
        super(source);
        this.onError = onError;
    }

    @Override
    public void subscribeActual(Observer3<? super T> observer) {
        super.source.subscribe(new DoOnErrorSubscriber<T>(observer, onError));
    }
}
