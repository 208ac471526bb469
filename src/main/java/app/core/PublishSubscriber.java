/*
 * Shares one upstream subscription among many InnerSubscription consumers. Items and terminal
 * signals go into a ReplayBuffer2, which is then asked to replay to each registered consumer.
 * Consumers live in a copy-on-write array swapped by compare-and-set, with EMPTY_ARRAY and
 * TERMINATED as sentinels. drain, serialized by the wip counter, requests from upstream the
 * largest amount any consumer has asked for and tracks it in emitted. Demand that arises before
 * the upstream arrives is held in requested.
 */
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class PublishSubscriber<T> extends AtomicReference<Subscription>
    implements Subscriber<T>, Subscription2 {
  private static final long serialVersionUID = 7224554242710036740L;
  public final ReplayBuffer2<T> downstream;
  public final AtomicInteger wip;
  public final AtomicReference<InnerSubscription<T>[]> subscribers;
  public final AtomicBoolean once;
  public long requested;
  public boolean done;
  public long emitted;
  /**
   * Both sentinels are zero-length arrays, so they are told apart by reference. TERMINATED means
   * no more consumers may join.
   */
  public static final InnerSubscription[] EMPTY_ARRAY;
  public static final InnerSubscription[] TERMINATED;

  public PublishSubscriber(ReplayBuffer2<T> ret) {
    this.downstream = ret;
    this.wip = new AtomicInteger();
    this.subscribers = new AtomicReference<>(EMPTY_ARRAY);
    this.once = new AtomicBoolean();
  }

  @Override
  public void onSubscribe(Subscription subscription) {
    // setOnce stores the subscription in this AtomicReference only once. drain then sends any
    // demand held while it was missing.
    if (SubscriptionHelper.setOnce(this, subscription)) {
      drain();
      for (InnerSubscription<T> ct : subscribers.get()) {
        this.downstream.replay(ct);
      }
    }
  }

  public boolean add(InnerSubscription<T> ct) {
    if (ct == null) {
      throw new NullPointerException();
    }
    InnerSubscription<T>[] ctArr;
    InnerSubscription<T>[] ctArr2;
    do {
      ctArr = this.subscribers.get();
      if (ctArr == TERMINATED) {
        return false;
      }
      int length = ctArr.length;
      // Copy-on-write: a new array one slot longer is built and swapped in. If another thread
      // changed the array meanwhile, the CAS fails and the loop retries on the fresh array.
      ctArr2 = new InnerSubscription[length + 1];
      System.arraycopy(ctArr, 0, ctArr2, 0, length);
      ctArr2[length] = ct;
    } while (!this.subscribers.compareAndSet(ctArr, ctArr2));
    return true;
  }

  @Override
  public void onComplete() {
    if (!this.done) {
      this.done = true;
      this.downstream.complete();
      // getAndSet makes later add calls return false, while the consumers captured here still get
      // the final replay.
      for (InnerSubscription<T> ct : this.subscribers.getAndSet(TERMINATED)) {
        this.downstream.replay(ct);
      }
    }
  }

  @Override
  public boolean isDisposed() {
    return this.subscribers.get() == TERMINATED;
  }

  @Override
  public void dispose() {
    this.subscribers.set(TERMINATED);
    SubscriptionHelper.cancel(this);
  }

  public void remove(InnerSubscription<T> ct) {
    InnerSubscription<T>[] ctArr;
    InnerSubscription<T>[] ctArr2;
    do {
      ctArr = this.subscribers.get();
      int length = ctArr.length;
      // Covers both an empty list and TERMINATED, and leaves TERMINATED in place.
      if (length == 0) {
        return;
      }
      int i = -1;
      int i2 = 0;
      while (true) {
        if (i2 >= length) {
          break;
        } else if (ctArr[i2].equals(ct)) {
          i = i2;
          break;
        } else {
          i2++;
        }
      }
      if (i < 0) {
        return;
      }
      if (length == 1) {
        // Removing the last consumer reuses the shared EMPTY_ARRAY.
        ctArr2 = EMPTY_ARRAY;
      } else {
        ctArr2 = new InnerSubscription[length - 1];
        System.arraycopy(ctArr, 0, ctArr2, 0, i);
        System.arraycopy(ctArr, i + 1, ctArr2, i, (length - i) - 1);
      }
    } while (!this.subscribers.compareAndSet(ctArr, ctArr2));
  }

  @Override
  public void onNext(T t) {
    if (!this.done) {
      this.downstream.onNext(t);
      for (InnerSubscription<T> ct : this.subscribers.get()) {
        this.downstream.replay(ct);
      }
    }
  }

  @Override
  public void onError(Throwable th) {
    if (!this.done) {
      this.done = true;
      this.downstream.onError(th);
      for (InnerSubscription<T> ct : this.subscribers.getAndSet(TERMINATED)) {
        this.downstream.replay(ct);
      }
      return;
    }
    // An error arriving after termination is not delivered downstream; it goes to Plugins.onError.
    Plugins.onError(th);
  }

  public void drain() {
    // Only the caller that raises wip from 0 runs the loop. Other callers just increment it, which
    // makes the loop run again.
    if (this.wip.getAndIncrement() == 0) {
      int i = 1;
      while (!isDisposed()) {
        InnerSubscription<T>[] ctArr = this.subscribers.get();
        long j = this.emitted;
        long j2 = j;
        for (InnerSubscription<T> ct : ctArr) {
          // The target is the largest request among consumers and never drops below emitted. For
          // example, emitted 5 with requests 8 and 12 gives a target of 12 and new demand of 7.
          j2 = Math.max(j2, ct.requested.get());
        }
        long j3 = this.requested;
        Subscription subscription = (Subscription) get();
        long j4 = j2 - j;
        if (j4 != 0) {
          this.emitted = j2;
          if (subscription != null) {
            if (j3 != 0) {
              this.requested = 0;
              subscription.request(j3 + j4);
            } else {
              subscription.request(j4);
            }
          } else {
            // Before the upstream exists, demand is stored. A negative sum means long overflow and
            // is clamped to Long.MAX_VALUE.
            long j5 = j3 + j4;
            if (j5 < 0) {
              j5 = Long.MAX_VALUE;
            }
            this.requested = j5;
          }
        } else if (!(j3 == 0 || subscription == null)) {
          this.requested = 0;
          subscription.request(j3);
        }
        // Subtracting the handled count ends the loop only if no drain call arrived in the
        // meantime.
        i = this.wip.addAndGet(-i);
        if (i == 0) {
          return;
        }
      }
    }
  }

  static {
    EMPTY_ARRAY = new InnerSubscription[0];
    TERMINATED = new InnerSubscription[0];
  }
}
