package app.core;

import java.util.concurrent.TimeUnit;

public final class ObservableDelayTimed<T> extends SourceOperator<T, T> {
    public final long delay;
    public final boolean delayError;
    public final Scheduler3 scheduler;
    public final TimeUnit unit;

    public ObservableDelayTimed(SingleSource<T> singleSource, long j, TimeUnit timeUnit, Scheduler3 scheduler2, boolean z) {
        super(singleSource);
        this.delay = j;
        this.unit = timeUnit;
        this.scheduler = scheduler2;
        this.delayError = z;
    }

    @Override
    public void subscribeObserver(ErrorHandler2<? super T> errorHandler2) {
        this.source.attach(new DelayObserver<>(errorHandler2, this.delay, this.unit, this.scheduler.createWorker(), this.delayError));
    }
}
