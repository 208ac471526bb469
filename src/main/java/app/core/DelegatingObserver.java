/*
 * Adapts a completion-only observer to an Emitter: completion and errors are forwarded to it
 * unchanged, and the current subscription is held in this AtomicReference through
 * DisposalSupport.replace.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class DelegatingObserver extends AtomicReference<Subscription2> implements CompletionObserver {

	private static final long SERIAL_VERSION = -5454794857847146511L;

	public final Emitter emitter;

	public DelegatingObserver(Emitter emitter) {
		this.emitter = emitter;
	}

	@Override
	public void onComplete() {
		emitter.complete();
	}

	@Override
	public void onSubscribe(Subscription2 d) {
		DisposalSupport.replace(this, d);
	}

	@Override
	public void onError(Throwable e) {
		emitter.error(e);
	}
}
