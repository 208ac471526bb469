/*
 * Each subscription subscribes the source with a new ActionObserver that wraps the downstream
 * emitter and the stored Action.
 */
package app.core;

public final class MappedPublisher<T> extends Result<T> {
   public final ObservableSource2<T> source;
   public final Action scheduler;

   public MappedPublisher(ObservableSource2<T> source, Action scheduler) {
      this.source = source;
      this.scheduler = scheduler;
   }

   @Override
   public void subscribeActual(Emitter3<? super T> emitter) {
      this.source.subscribe(new ActionObserver<>(emitter, this.scheduler));
   }
}
