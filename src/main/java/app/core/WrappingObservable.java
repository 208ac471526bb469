/*
 * Observable that subscribes to its source with each downstream observer wrapped in a new
 * FallbackObserver carrying the fallback, so no subscriber state is shared in this class;
 * getSource exposes the upstream source.
 */
package app.core;

public final class WrappingObservable<T> extends Result<T> implements Observable<T> {

	public final ObservableSource<T> source;

	public final FallbackSource<? extends T> fallback;

	public WrappingObservable(ObservableSource<T> source, FallbackSource<? extends T> fallback) {
		this.source = source;
		this.fallback = fallback;
	}

	@Override
	public ObservableSource<T> getSource() {
		return source;
	}

	@Override
	public void subscribeActual(Observer<? super T> s) {
		source.subscribe(new FallbackObserver<T>(s, fallback));
	}
}
