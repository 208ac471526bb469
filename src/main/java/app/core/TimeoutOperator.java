/*
 * Operator that subscribes to its source through a timed observer. It chooses
 * DroppingTimedObserver when dropOverflow is set and TimedObserver otherwise. In both cases the
 * downstream observer is first wrapped in a SerialObserver.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public final class TimeoutOperator<T> extends AbstractOperator<T, T> {
  public final long timeout;
  public final TimeUnit unit;
  public final TaskScheduler scheduler;
  public final boolean dropOverflow;

  public TimeoutOperator(
      Source2<T> source, long timeout, TimeUnit unit, TaskScheduler scheduler, boolean dropOverflow) {
    super(source);
    this.timeout = timeout;
    this.unit = unit;
    this.scheduler = scheduler;
    this.dropOverflow = dropOverflow;
  }

  @Override public void subscribeActual(Observer2<? super T> s) {
    // Each subscription creates one wrapper and one timed observer, and that observer forwards to
    // the wrapper rather than to s directly.
    SerialObserver serial = new SerialObserver<T>(s);

    if (dropOverflow) {
      super.source.subscribe(new DroppingTimedObserver<T>(
              serial,
              timeout,
              unit,
              scheduler));
    } else {
      super.source.subscribe(new TimedObserver<T>(
              serial,
              timeout,
              unit,
              scheduler));
    }
  }
}
