/*
 * Operator that subscribes to its upstream SingleSource through a DelaySubscriber, which wraps the
 * observer and the fixed delay given at construction.
 */
package app.core;

public final class DelayedSource<T> extends SourceOperator<T, T> {
   public final long delay;

   public DelayedSource(SingleSource<T> source, long delay) {
      super(source);
      this.delay = delay;
   }

   @Override
   public void subscribeActual(ErrorHandler2<? super T> observer) {
      this.source.subscribe(new DelaySubscriber<>(observer, this.delay));
   }
}
