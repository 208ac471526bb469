/*
 * Serializes tasks onto an Executor. enqueue adds each task to a single-consumer queue, and the
 * wip counter ensures only one drain run is submitted at a time. run drains on the executor thread
 * and loops while new tasks arrive during the drain. Delayed tasks go to the executor itself if it
 * is a ScheduledExecutorService, otherwise to Schedulers.DEFAULT, and are tracked in disposables
 * so that dispose disposes them together.
 */
package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ExecutorScheduler2 extends AbstractScheduler
    implements Runnable {

  public ExecutorScheduler2(Executor executor) {
    this.executor = executor;
    this.queue = new SpscQueue<Runnable>();
  }

  public final Executor executor;

  /**
   * The queue holding runnables.
   */
  public final SpscQueue<Runnable> queue;

  /**
   * Counts enqueue signals that no drain has seen yet; the first increment from 0 submits this
   * runnable to the executor.
   */
  public final AtomicInteger wip = new AtomicInteger();

  /**
   * Holds the delayed tasks so they can be disposed together with this worker.
   */
  public final CompositeDisposable disposables = new CompositeDisposable();

  public volatile boolean disposed;

  @Override
  public Subscription2 enqueue(Runnable runnable) {
    if (disposed) {
      return ErrorHandler2.INSTANCE;
    }

    runnable = Plugins.onSchedule(runnable);

    DispatchTask task = new DispatchTask(runnable);

    queue.offer(task);

    if (wip.getAndIncrement() == 0) {
      try {
        executor.execute(this);
      } catch (RejectedExecutionException ex) {
        // A rejected submission leaves the scheduler disposed with its queue emptied, and the
        // caller gets ErrorHandler2.INSTANCE instead of the task.
        disposed = true;
        queue.clear();

        Plugins.onError(ex);
        return ErrorHandler2.INSTANCE;
      }
    }

    return task;
  }

  @Override
  public Subscription2 scheduleDelayed(Runnable run, long delay, TimeUnit unit) {
    // A zero or negative delay is treated as an immediate enqueue.
    if (delay <= 0L) {
      return enqueue(run);
    }

    if (disposed) {
      return ErrorHandler2.INSTANCE;
    }

    Arbiter first = new Arbiter();
    final Arbiter mar = new Arbiter(first);

    run = Plugins.onSchedule(run);

    ScheduledTask task = new ScheduledTask(new DelayedRunnable(this, mar, run), disposables);

    disposables.add(task);

    if (executor instanceof ScheduledExecutorService) {
      try {
        task.setFuture(((ScheduledExecutorService) executor).schedule((Callable) task, delay, unit));
      } catch (RejectedExecutionException ex) {
        disposed = true;

        Plugins.onError(ex);
        return ErrorHandler2.INSTANCE;
      }
    } else {
      Subscription2 future = Schedulers.DEFAULT.scheduleDirect(task, delay, unit);
      task.setFuture(new FutureDisposable2(future));
    }

    // first is pointed at the task only after scheduling succeeds; the caller holds mar, which
    // wraps first.
    first.replace(task);

    return mar;
  }

  @Override
  public boolean isDisposed() {
    return disposed;
  }

  @Override
  public void dispose() {
    if (!disposed) {
      disposed = true;
      disposables.dispose();

      // If no drain is running, the queue is cleared here; otherwise the running drain sees
      // disposed and clears it.
      if (wip.getAndIncrement() == 0) {
        queue.clear();
      }
    }
  }

  @Override
  public void run() {
    int missed = 1;

    final SpscQueue<Runnable> q = queue;

    for (;;) {

      if (disposed) {
        q.clear();
        return;
      }

      for (;;) {
        Runnable task = q.poll();
        if (task == null) {
          break;
        }
        task.run();

        if (disposed) {
          q.clear();
          return;
        }
      }

      if (disposed) {
        q.clear();
        return;
      }

      // Subtracts the signals handled so far. For example, two more enqueues during the first
      // drain raise wip from 1 to 3. Subtracting 1 leaves 2, so the loop drains again, and
      // subtracting 2 then reaches 0 and ends the drain.
      missed = wip.addAndGet(-missed);
      if (missed == 0) {
        break;
      }
    }
  }

}
