/*
 * An observable that hands each observer the NEVER handle on subscription and then emits nothing;
 * INSTANCE is a shared singleton.
 */
package app.core;

public final class EmptyObservable2 extends Source3<Object> {
    public static final EmptyObservable2 INSTANCE = new EmptyObservable2();

    @Override
    public void subscribeActual(Observer3<? super Object> observer) {
        observer.onSubscribe(EmptyHandle.NEVER);
    }
}
