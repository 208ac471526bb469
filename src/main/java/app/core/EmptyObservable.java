package app.core;

public final class EmptyObservable extends BaseObservable<Object> {
    public static final BaseObservable<Object> INSTANCE = new EmptyObservable();

    private EmptyObservable() {
    }

    @Override
    public void subscribeActual(Emitter3<? super Object> emitter3) {
        emitter3.onSubscribe(Disposables.EMPTY);
    }
}
