/*
 * Subscribes the other source before the main one, routing both through one serializing wrapper of
 * the child and a two-slot disposable set.
 */
package app.core;

public final class CombineOperator<T, U> extends SourceOperator<T, T> {

	public final Source2<U> other;

	public CombineOperator(Source2<T> source1, Source2<U> other) {
		super(source1);
		this.other = other;
	}

	@Override
	public void subscribeActual(Observer2<? super T> child) {
		SerializingObserver cs = new SerializingObserver<T>(child);
		DisposableArray set = new DisposableArray(2);
		// The child receives the set before either subscription begins.
		cs.onSubscribe(set);

		SafeObserver<T> inner = new SafeObserver<T>(cs, set);

		// the other source is subscribed before the main one
		other.subscribe(new OtherObserver(this, set, inner, cs));

		source.subscribe(inner);
	}
}
