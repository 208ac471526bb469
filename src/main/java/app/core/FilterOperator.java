/*
 * Each subscription subscribes the upstream source with a FilterObserver wrapping the child and
 * the predicate.
 */
package app.core;

public final class FilterOperator<T> extends SourceOperator<T, T> {

	public final Condition<? super T> predicate;

	public FilterOperator(Source2<T> source, Condition<? super T> predicate) {
		super(source);
		this.predicate = predicate;
	}

	@Override
	public void subscribeActual(Observer2<? super T> child) {
		source.subscribe(new FilterObserver<T>(child, predicate));
	}
}
