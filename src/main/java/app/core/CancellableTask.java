/*
 * A TimedEmitter that emits when run and disposes its worker when cancelled; the error handler,
 * delay, unit and scheduler pass unchanged to the superclass.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public final class CancellableTask<T> extends TimedEmitter<T> {
    private static final long serialVersionUID = -7139995637533111443L;

    public CancellableTask(ErrorHandler2<? super T> errorHandler2, long delay, TimeUnit timeUnit, TaskScheduler scheduler) {
        super(errorHandler2, delay, timeUnit, scheduler);
    }

    @Override
    public void onCancel() {
        this.worker.dispose();
    }

    @Override
    public void run() {
        emit();
    }
}
