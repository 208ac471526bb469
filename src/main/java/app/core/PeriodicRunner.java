/*
 * Runs a worker on the current thread until the thread is interrupted. Before each run it sleeps
 * for the poller's interval, and after the run it waits up to the poller's timeout for completion
 * when that timeout is positive. Any exception, including the InterruptedException thrown from
 * sleep, ends the loop and is handed to the poller.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public class PeriodicRunner implements Runnable {
    public final Poller poller;
    public final Worker worker;

    public PeriodicRunner(Poller poller, Worker worker) {
        this.poller = poller;
        this.worker = worker;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                Thread.sleep(Poller.getInterval(this.poller));
                this.worker.runOnce();
                // A timeout of zero or less skips the wait entirely.
                if (Poller.getTimeout(this.poller) > 0) {
                    this.worker.awaitCompletion(Poller.getTimeout(this.poller), TimeUnit.MILLISECONDS);
                }
            }
        } catch (Exception e) {
            Poller.reportError(this.poller, e);
        }
    }
}
