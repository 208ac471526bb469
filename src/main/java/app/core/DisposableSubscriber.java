/*
 * Subscriber2 that forwards completion and errors to a CompletionSink and holds its upstream in
 * its own AtomicReference state. onSubscribe uses DisposalSupport.setOnce on that state, and
 * dispose releases it through DisposalSupport.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableSubscriber extends AtomicReference<Subscription2> implements Subscriber2 {


   private static final long SERIAL_VERSION = 5638352172918776687L;

   public final CompletionSink<?> observer;

   public DisposableSubscriber(CompletionSink<?> observer) {
       this.observer = observer;
   }

   @Override
   public void onSubscribe(Subscription2 d) {
       DisposalSupport.setOnce(this, d);
   }

   @Override
   public void onError(Throwable e) {
       observer.fail(e);
   }

   @Override
   public void onComplete() {
       observer.complete();
   }

   public void dispose() {
       DisposalSupport.dispose(this);
   }
}
