/*
 * Delivers a ReplayBuffer's stored value and then its live values to an Observer2, keeping the
 * replayed value ahead of values that arrive at the same time. replay() takes the buffer's index
 * and current value under the buffer's read lock. While that value is being delivered, emitValue
 * queues incoming values, and drainQueue then flushes them in order. After that, emitValue takes a
 * fast path that calls the observer without locking. dispose detaches the subscriber from its
 * parent.
 */
package app.core;

import java.util.concurrent.locks.Lock;

public final class ReplaySubscriber<T>
implements Subscription2, Predicate<Object> {
  
  public final ReplayBuffer<T> parent;

  public long index;
  
  public volatile boolean disposed;

  public final Observer2<? super T> actual;
  
  public boolean fastPath;
  /**
   * Guarded by this.
   */
  public boolean connected;
  /**
   * Guarded by this.
   */
  public boolean draining;
  /**
   * Guarded by this.
   */
  public NotificationQueue<Object> queue;
  
  public ReplaySubscriber(Observer2<? super T> actual, ReplayBuffer<T> parent) {
    this.actual = actual;
    this.parent = parent;
  }
  
  @Override
  public boolean test(Object v) {
    if (disposed) {
      return true;
    }
    return NotificationUtil.accept(v, actual);
  }
  
  public void emitValue(Object value, long replayIndex) {
    if (disposed) {
      return;
    }
    if (!fastPath) {
      synchronized (this) {
        if (disposed) {
          return;
        }
        
        // A value whose replay index equals the snapshot taken in replay() is the one being
        // replayed, so it is dropped rather than delivered twice.
        if (index == replayIndex) {
          return;
        }
        
        // While the replayed value is still in flight, later values are queued behind it to keep
        // their order.
        if (draining) {
          NotificationQueue<Object> q = queue;
          if (q == null) {
            q = new NotificationQueue<>(4);
            queue = q;
          }
          q.add(value);
          
          return;
        }
        connected = true;
      }
      fastPath = true;
    }
    
    test(value);
  }
  
  @Override
  public boolean isDisposed() {
    return disposed;
  }
  
  @Override
  public void dispose() {
    if (!disposed) {
      disposed = true;
      
      parent.remove(this);
    }
  }
  
  public void drainQueue() {
    // Loops because new values can be queued while a batch is delivered. draining is cleared under
    // the lock only when the queue is empty, so emitValue cannot see draining false while values
    // are still queued.
    while (!disposed) {
      NotificationQueue<Object> q;
      synchronized (this) {
        q = queue;
        if (q == null) {
          draining = false;
          return;
        }
        queue = null;
      }
      
      q.forEachWhile(this);
    }
  }
  
  public void replay() {
    if (disposed) {
      return;
    }
    Object localValue;
    synchronized (this) {
      if (disposed) {
        return;
      }

      // Live delivery has already started through emitValue, so replaying the snapshot now would
      // deliver it out of order.
      if (connected) {
        
        return;
      }
      
      ReplayBuffer<T> buffer = parent;

      Lock readLock = buffer.readLock;
      readLock.lock();
      index = buffer.index;
      localValue = buffer.value.get();
      readLock.unlock();
      
      // draining is set only when there is a value to replay, which makes concurrent emitValue
      // calls queue behind it.
      draining = localValue != null;
      connected = true;
    }
    if (localValue != null) {
      // A true result from test ends delivery here, and the queue is not drained.
      if (test(localValue)) {
        return;
      }
      
      drainQueue();
    }
  }
}
