/*
 * Relays a reactive stream to its downstream and runs an onFinally action when the stream ends by
 * completion, error or cancellation, or by an empty poll in fused mode 1. When the upstream
 * subscription is a Tagged queue, it also supports queue fusion and forwards poll, clear and
 * isEmpty to it. The atomic state inherited from AtomicFuseBase moves from 0 to 1 so the action
 * runs only once.
 */
package app.core;

public final class FuseableSubscriber<T> extends AtomicFuseBase<T>
    implements ReactiveProcessor<T> {
  private static final long serialVersionUID = 4109457741734051389L;
  public final ReactiveProcessor<? super T> downstream;
  public final Action onFinally;
  public Subscription upstream;
  public Tagged<T> queueDisposable;
  public boolean outputFused;

  public FuseableSubscriber(ReactiveProcessor<? super T> downstream, Action action) {
    this.downstream = downstream;
    this.onFinally = action;
  }

  @Override
  public void onSubscribe(Subscription subscription) {
    if (SubscriptionHelper.validate(this.upstream, subscription)) {
      this.upstream = subscription;
      if (subscription instanceof Tagged) {
        // Set only if upstream is a queue. clear and isEmpty use it without a null check, so they
        // require fusion to have been set up.
        this.queueDisposable = (Tagged) subscription;
      }
      this.downstream.onSubscribe(this);
    }
  }

  @Override
  public void request(long j) {
    this.upstream.request(j);
  }

  @Override
  public boolean tryOnNext(T t) {
    return this.downstream.tryOnNext(t);
  }

  @Override
  public int requestFusion(int i) {
    Tagged<T> queue = this.queueDisposable;
    // Fusion is refused with 0 when upstream has no queue or when the requested mode has bit 4
    // set.
    if (queue == null || (i & 4) != 0) {
      return 0;
    }
    int requestFusion = queue.requestFusion(i);
    if (requestFusion != 0) {
      // Mode 1 marks output fusion, so a null from poll below triggers onFinally.
      this.outputFused = requestFusion == 1;
    }
    return requestFusion;
  }

  @Override
  public void onComplete() {
    this.downstream.onComplete();
    runFinally();
  }

  public void cancel() {
    this.upstream.cancel();
    runFinally();
  }

  public void clear() {
    this.queueDisposable.clear();
  }

  public boolean isEmpty() {
    return this.queueDisposable.isEmpty();
  }

  public void runFinally() {
    // compareAndSet from 0 to 1 succeeds only once, so for example onError followed by cancel runs
    // the action a single time.
    if (compareAndSet(0, 1)) {
      try {
        this.onFinally.run();
      } catch (Throwable th) {
        // Errors from the action are never sent downstream. Non-fatal ones go to Plugins.onError.
        ErrorReporter.throwIfFatal(th);
        Plugins.onError(th);
      }
    }
  }

  @Override
  public T poll() throws Exception {
    T t = this.queueDisposable.poll();
    if (t == null && this.outputFused) {
      runFinally();
    }
    return t;
  }

  @Override
  public void onNext(T t) {
    this.downstream.onNext(t);
  }

  @Override
  public void onError(Throwable th) {
    this.downstream.onError(th);
    runFinally();
  }
}
