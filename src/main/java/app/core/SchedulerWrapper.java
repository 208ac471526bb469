package app.core;

import java.util.Locale;
import java.util.concurrent.CancellationException;

public class SchedulerWrapper {

    private final CancelableScope scheduler;

    public SchedulerWrapper(CancelableScope scheduler) {
        this.scheduler = scheduler;
    }

    public RunOnceCloseable schedule(Runnable runnable) {
        return scheduler.addTask(runnable);
    }

    public boolean isShutdown() {
        return scheduler.isCancelled();
    }

    public void throwIfCancelled() throws CancellationException {
        scheduler.throwIfCancelled();
    }

    @Override
    public String toString() {
        return String.format(Locale.US,
            EncodedStrings.decodeC("", (short) (KeySourceD.next() ^ 0xffff8c42), (short) (KeySourceD.next() ^ 0xffffcd84)), getClass().getName(), Integer.toHexString(hashCode()),
            Boolean.toString(this.scheduler.isCancelled()));
    }
}
