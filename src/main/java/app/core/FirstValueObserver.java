/*
 * Subscriber that accepts at most one item. It requests unbounded demand, keeps the first item in
 * pending, and on completion sends that item to the Emitter3 downstream, or the default value if
 * no item came. A second item cancels upstream and reports an IllegalArgumentException. Completing
 * with neither an item nor a default reports a NoSuchElementException. terminated stops any signal
 * after the first terminal event, and errors arriving late go to Plugins.onError.
 */
package app.core;

import java.util.NoSuchElementException;

public final class FirstValueObserver<T> implements Subscriber<T>, Disposable {
   public final Emitter3<? super T> downstream;
   public Subscription subscription;
   public T pending;
   public final T defaultValue;
   public boolean terminated;

   public FirstValueObserver(Emitter3<? super T> downstream, T defaultValue) {
      this.downstream = downstream;
      this.defaultValue = defaultValue;
   }

   @Override
   public void onSubscribe(Subscription upstream) {
      // Only when setOnce accepts the upstream is it stored, downstream notified and
      // Long.MAX_VALUE requested, so every item reaches onNext.
      if (SubscriptionHelper.setOnce(this.subscription, upstream)) {
         this.subscription = upstream;
         this.downstream.onSubscribe(this);
         upstream.request(Long.MAX_VALUE);
      }

   }

   @Override
   public void onError(Throwable error) {
      if (this.terminated) {
         Plugins.onError(error);
      } else {
         this.terminated = true;
         this.subscription = SubscriptionHelper.CANCELLED;
         this.downstream.onError(error);
      }

   }

   @Override
   public void onNext(T value) {
      if (!this.terminated) {
         // A non-null pending means an item already arrived, so this call is the second one.
         if (this.pending != null) {
            this.terminated = true;
            this.subscription.cancel();
            this.subscription = SubscriptionHelper.CANCELLED;
            Emitter3<? super T> target = this.downstream;
            short key = (short)(KeySourceD.nextState() ^ 0xffffc64d);
            int[] codes = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int count = 0;
            while (cursor.hasNext()) {
               int ch = cursor.next();
               CharCodec codec = CharCodec.forChar(ch);
               codes[count] = codec.charOf(codec.codeOf(ch) - (key + key + count));
               count++;
            }
            String message = new String(codes, 0, count);
            target.onError(new IllegalArgumentException(message));
         } else {
            this.pending = value;
         }
      }

   }

   @Override
   public void onComplete() {
      if (!this.terminated) {
         this.terminated = true;
         this.subscription = SubscriptionHelper.CANCELLED;
         // pending is cleared before emitting. For example, with no items and default "x",
         // downstream gets "x"; with no items and a null default, it gets NoSuchElementException.
         Object value = this.pending;
         this.pending = null;
         if (value == null) {
            value = this.defaultValue;
         }

         if (value != null) {
            this.downstream.onNext((T)value);
         } else {
            this.downstream.onError(new NoSuchElementException());
         }
      }

   }

   @Override
   public boolean isDisposed() {
      // Disposed exactly when subscription holds the CANCELLED sentinel, which dispose and every
      // terminal path set.
      Subscription current = this.subscription;
      return current == SubscriptionHelper.CANCELLED;
   }

   @Override
   public void dispose() {
      this.subscription.cancel();
      this.subscription = SubscriptionHelper.CANCELLED;
   }
}
