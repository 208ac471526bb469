/*
 * Flat-map operator: each upstream item is mapped to an inner source, and the inner sources' items
 * go to the observer. The error-delay flag, concurrency cap and prefetch size are stored and
 * handed to FlatMapSubscriber.
 */
package app.core;

public final class FlatMapOperator2<T, U> extends SourceOperator<T, U> {
   public final Function<? super T, ? extends Source<? extends U>> mapper;
   public final boolean delayErrors;
   public final int maxConcurrency;
   public final int prefetch;

   public FlatMapOperator2(SingleSource<T> source, Function<? super T, ? extends Source<? extends U>> mapper, boolean delayErrors, int maxConcurrency, int prefetch) {
      super(source);
      this.mapper = mapper;
      this.delayErrors = delayErrors;
      this.maxConcurrency = maxConcurrency;
      this.prefetch = prefetch;
   }

   public static <T, U> Subscriber<T> create(ErrorHandler2<? super U> observer, Function<? super T, ? extends Source<? extends U>> mapper, boolean delayErrors, int maxConcurrency, int prefetch) {
      return new FlatMapSubscriber<>(observer, mapper, delayErrors, maxConcurrency, prefetch);
   }

   @Override
   public void subscribeObserver(ErrorHandler2<? super U> observer) {
      // ScalarHelper gets the first chance. Only when it reports that it did not handle the
      // subscription is a full FlatMapSubscriber created and subscribed, so exactly one of the two
      // paths subscribes here.
      if (!ScalarHelper.tryScalarSubscribe(super.source, observer, this.mapper)) {
         super.source.subscribeWith(create(observer, this.mapper, this.delayErrors, this.maxConcurrency, this.prefetch));
      }

   }
}
