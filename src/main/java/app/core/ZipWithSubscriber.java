/*
 * Operator that feeds the main source and a second source into a ZipCoordinator, which applies the
 * zipper function; downstream calls are serialized through a SerializedSubscriber.
 */
package app.core;

public final class ZipWithSubscriber<T, U, R> extends BaseWrapper<T, R> {

    public final BiFunction<? super T, ? super U, ? extends R> zipper;

    public final Source2<? extends U> other;

    public ZipWithSubscriber(Source2<T> source, BiFunction<? super T, ? super U, ? extends R> zipper, Source2<? extends U> other) {
        super(source);
        this.zipper = zipper;
        this.other = other;
    }

    @Override
    public void subscribeActual(Observer2<? super R> t) {
        SerializedSubscriber serial = new SerializedSubscriber<>(t);

        ZipCoordinator coordinator = new ZipCoordinator<>(serial, zipper);

        // The downstream receives the coordinator as its subscription before either source is
        // subscribed, and other is subscribed ahead of source.
        serial.onSubscribe(coordinator);

        other.subscribe(new SubjectObserver(this, coordinator));

        source.subscribe(coordinator);
    }
}
