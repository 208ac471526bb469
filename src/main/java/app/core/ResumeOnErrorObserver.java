package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Relays items and errors to the downstream observer and, once the source
 * completes, subscribes to the fallback source.
 *
 * @param <T>
 *            the value type
 */
public final class ResumeOnErrorObserver<T> extends AtomicReference<Subscription2>
implements Observer2<T>, Emitter3<T>, Subscription2 {

	private static final long SERIAL_VERSION = -1953724749712440952L;
	public final Observer2<? super T> downstream;
	public ObservableSource2<? extends T> fallbackSource;

	/**
	 * Tracks whether the switch to the fallback source has started.
	 */
	public boolean fallbackStarted;

	public ResumeOnErrorObserver(Observer2<? super T> downstream, 
			ObservableSource2<? extends T> fallbackSource) {
		this.downstream = downstream;
		this.fallbackSource = fallbackSource;
	}

	@Override
	public void onComplete() {
		fallbackStarted = true;
		DisposalSupport.replace(this, null);

		ObservableSource2<? extends T> item = fallbackSource;
		fallbackSource = null;
		item.subscribe(this);
	}

	@Override
	public void onSubscribe(Subscription2 d) {
		if (DisposalSupport.setOnce(this, d)) {
			if (!fallbackStarted) {
				downstream.onSubscribe(this);
			}
		}
	}

	@Override
	public void onNext(T value) {
		downstream.onItem(value);
		downstream.onComplete();
	}

	@Override
	public boolean isDisposed() {
		return DisposalSupport.isDisposed(get());
	}

	@Override
	public void dispose() {
		DisposalSupport.dispose(this);
	}
	
	@Override
	public void onItem(T value) {
		downstream.onItem(value);
		
	}

	@Override
	public void onError(Throwable error) {
		downstream.onError(error);
	}
}
