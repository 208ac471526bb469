/*
 * Cuts the upstream items into windows: each boundary item opens a new UnicastWindow sent
 * downstream, and the Source that mapper builds from that item closes it. Upstream items, window
 * openings (onBoundaryNext) and closings (addInner) are queued and applied by drainLoop, which
 * enter and leave keep to one thread at a time. onNext can also deliver directly when fastEnter
 * wins, so the windows list is never touched concurrently. wip counts live sources: 1 for
 * upstream, 1 for the boundary subscription and 1 per window waiting to close. Resources are
 * disposed when it reaches zero.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class WindowedSubscriber<T, B, V>
    extends QueueDrainSubscriber<T, Object, SingleSource<T>> implements Subscription {
  public final Source<B> boundarySource;
  public final Function<? super B, ? extends Source<V>> mapper;
  public final int windowSize;
  public final CompositeDisposable disposables;

  public Subscription upstream;

  public final List<UnicastWindow<T>> windows;

  /**
   * Holds the boundary subscriber; compareAndSet from null makes sure boundarySource is subscribed
   * at most once.
   */
  public final AtomicReference<Subscription2> mainSubscription = new AtomicReference<>();

  public final AtomicLong wip = new AtomicLong();

  public WindowedSubscriber(
      ErrorHandler2<? super SingleSource<T>> actual,
      Source<B> boundarySource,
      Function<? super B, ? extends Source<V>> closingIndicator,
      int maxSize) {
    super(actual, new SpscQueue<>());
    this.boundarySource = boundarySource;
    this.mapper = closingIndicator;
    this.windowSize = maxSize;
    this.disposables = new CompositeDisposable();
    this.windows = new ArrayList<>();
    // Starts at 1 for the upstream itself, released in onError or onComplete.
    wip.lazySet(1);
  }

  @Override
  public boolean accept(ErrorHandler2<? super SingleSource<T>> a, Object v) {
    return false;
  }

  @Override
  public void onSubscribe(Subscription s) {
    // validate rejects a second subscription, so the steps below run once.
    if (SubscriptionHelper.validate(this.upstream, s)) {
      this.upstream = s;

      downstream.onSubscribe(this);

      // Downstream may cancel from inside onSubscribe; in that case the boundary source is never
      // subscribed.
      if (cancelled) {
        return;
      }
      CallbackSubscriber<B> op = new CallbackSubscriber<>(this);
      if (mainSubscription.compareAndSet(null, op)) {
        wip.getAndIncrement();

        // Upstream is drained without limit; backpressure applies only to emitting windows, which
        // draws on downstream requests.
        s.request(Long.MAX_VALUE);

        boundarySource.subscribe(op);
      }
    }
  }

  @Override
  public void request(long n) {
    addRequested(n);
  }

  @Override
  public void onNext(T value) {
    if (done) {
      return;
    }

    // fastEnter wins only when no drain is running, so the item goes straight to every open
    // window; otherwise it is queued for the running drain.
    if (fastEnter()) {

      List<UnicastWindow<T>> ws = windows;
      for (UnicastWindow<T> w : ws) {
        w.onNext(value);
      }

      // leave returns how many signals arrived meanwhile; zero means nothing more to drain.
      if (leave(-1) == 0) {
        return;
      }
    } else {
      queue.offer(NotificationUtil.next(value));
      if (!enter()) {
        return;
      }
    }
    drainLoop();
  }

  @Override
  public void onError(Throwable t) {
    if (done) {
      Plugins.onError(t);
      return;
    }

    // error and done are set before draining, so drainLoop sees the terminal state and ends every
    // window with this error.
    error = t;
    done = true;

    if (enter()) {
      drainLoop();
    }

    // Releases the upstream's count; the resources are disposed only if no boundary or closing
    // source still holds one.
    if (wip.decrementAndGet() == 0) {
      disposables.dispose();
    }

    downstream.onError(t);
  }

  @Override
  public void onComplete() {
    if (done) {
      return;
    }

    done = true;

    if (enter()) {
      drainLoop();
    }
    if (wip.decrementAndGet() == 0) {
      disposables.dispose();
    }

    downstream.onComplete();
  }

  @Override
  public void cancel() {
    // Only marks the flag; drainLoop then ignores new boundary openings, while open windows keep
    // receiving items.
    this.cancelled = true;
  }

  public void onBoundaryNext(B b) {
    // A notification with no closing window means "open a window" for boundary value b.
    queue.offer(new Notification2<>(null, b));
    if (enter()) {
      drainLoop();
    }
  }

  public void addInner(WindowInner<T, V> inner) {
    // Removed first so that clearAll no longer disposes the finished closing source.
    disposables.delete(inner);
    queue.offer(new Notification2<>(inner.window, null));
    if (enter()) {
      drainLoop();
    }
  }

  public void clearAll() {
    disposables.dispose();
    DisposalSupport.dispose(mainSubscription);
  }

  public void cancelWithError(Throwable ex) {
    upstream.cancel();
    disposables.dispose();
    DisposalSupport.dispose(mainSubscription);
    downstream.onError(ex);
  }

  public void drainLoop() {
    Pollable<Object> q = this.queue;
    ErrorHandler2<? super SingleSource<T>> a = this.downstream;
    List<UnicastWindow<T>> ws = this.windows;

    // missed tracks signals that arrived while this loop ran; the loop exits only when leave
    // brings it to zero.
    int missed = 1;
    for (; ; ) {
      boolean d = this.done;
      Object o = q.poll();
      boolean empty = o == null;

      // Terminal state with nothing left queued: all windows get the stored error, or complete if
      // there is none, and the list is cleared.
      if (d && empty) {
        clearAll();

        Throwable err = this.error;
        if (err != null) {
          for (UnicastWindow<T> w : ws) {
            w.onError(err);
          }
        } else {
          for (UnicastWindow<T> w : ws) {
            w.onComplete();
          }
        }

        ws.clear();
        return;
      }

      if (empty) {
        missed = leave(-missed);
        if (missed == 0) {
          break;
        }
      } else {
        if (o instanceof Notification2) {
          Notification2 bmo = (Notification2) o;

          // a set window means that window has to be closed
          if (bmo.closing != null) {
            // remove fails if the window is already gone, so each window is completed and releases
            // its wip count at most once.
            if (ws.remove(bmo.closing)) {
              bmo.closing.onComplete();

              if (wip.decrementAndGet() == 0) {
                clearAll();
                return;
              }
            }
          } else {
            // After cancel, opening requests are dropped but the loop continues to drain the rest
            // of the queue.
            if (cancelled) {
              continue;
            }

            UnicastWindow<T> w = UnicastWindow.create(windowSize);
            Throwable error;
            long r = requested();
            // A new window needs one unit of downstream demand; with none requested, the stream
            // fails instead of buffering the window.
            if (r != 0) {
              ws.add(w);
              a.onNext(w);
              // Long.MAX_VALUE means unbounded demand, so nothing is deducted; otherwise one unit
              // is used per window.
              if (r != Long.MAX_VALUE) {
                produced(1);
              }

              Object mapped;

              try {
                // A throwing mapper cancels further openings and signals the error, but the window
                // already sent stays open.
                mapped = mapper.apply((B) bmo.openValue);
              } catch (Throwable ex) {
                cancelled = true;
                a.onError(ex);
                continue;
              }

              short seed = (short) (ShiftSeed.value() ^ 0x6c1e);
              int[] codes = new int["".length()];
              CodePointReader reader = new CodePointReader("");
              int i = 0;
              while (reader.hasNext()) {
                int codePoint = reader.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                // Each message code point is its input value minus twice the seed minus its index.
                codes[i] = codec.fromValue(codec.toValue(codePoint) - (seed + seed + i));
                i++;
              }
              String message = new String(codes, 0, i);

              Source<V> bo;

              try {
                bo = (Source<V>) Reflect.requireNonNull(mapped, message);
              } catch (Throwable ex) {
                cancelled = true;
                a.onError(ex);
                continue;
              }

              WindowInner<T, V> inner = new WindowInner<>(this, w);

              // The closing source is subscribed and counted in wip only when the composite
              // accepts the inner.
              if (disposables.add(inner)) {
                wip.getAndIncrement();

                bo.subscribe(inner);
              }
            } else {
              error = new CustomRuntimeException(StringCipher.decodeWithKeys("",
                  (short) (MaskSeed.value() ^ 0xffffdfcc), (short) (MaskSeed.value() ^ 0xffffc06e)));
              cancelled = true;
              a.onError(error);
            }
          }
        } else {
          // Any other entry is a wrapped upstream item, unwrapped and given to every open window.
          for (UnicastWindow<T> w : ws) {
            w.onNext(NotificationUtil.getValue(o));
          }
        }
      }
    }
  }
}
