package app.core;

/**
 * Wraps a source so it can be used as an observable
 *
 * @param <T> the upstream value type
 */
public final class ObservableAdapter<T> extends AbstractFlow implements ObservableSource<T> {
	
	/**
	 * The wrapped source
	 */
	public final Source2<T> source;
	
	/**
	 * Instantiate an ObservableAdapter by supplying the source to use
	 * 
	 * @param source The source to use
	 */
	public ObservableAdapter(final Source2<T> source) {
		super();
		this.source = source;
	}
	
	@Override
	public Observable<T> toObservable() {
		return Plugins.onAssembly(new WrappedSource2<>(source));
	}
	
	@Override
	public void subscribe(final Disposable engine) {
		source.subscribe(new ForwardingObserver4<T>(engine));
	}
	
}
