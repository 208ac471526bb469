/*
 * Pairs a Source with a mapper to inner Sources, a concurrency limit and an ErrorMode, and serves
 * SingleSource observers. subscribeActual first lets ScalarHelper.tryScalar handle the
 * subscription directly. Only if that returns false does it subscribe upstream with a
 * Subscription3 built from those settings.
 */
package app.core;

public final class FlatMapSource<T, R> extends SingleSource<R> {
   public final Source<T> source;
   public final Function<? super T, ? extends Source<? extends R>> mapper;
   public final int maxConcurrency;
   public final ErrorMode strategy;

   public FlatMapSource(Source<T> source, Function<? super T, ? extends Source<? extends R>> mapper, int maxConcurrency, ErrorMode strategy) {
      this.source = source;
      this.mapper = mapper;
      this.maxConcurrency = maxConcurrency;
      this.strategy = strategy;
   }

   @Override
   public void subscribeActual(ErrorHandler2<? super R> observer) {
      if (!ScalarHelper.tryScalar(this.source, observer, this.mapper)) {
         this.source.subscribe(Subscription3.create(observer, this.mapper, this.maxConcurrency, this.strategy));
      }

   }
}
