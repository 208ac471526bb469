package app.core;

public class CleanupRunnable implements Runnable {

    public final Runnable task;

    public final Disposable releaser;

    public CleanupRunnable(Runnable task, Disposable releaser) {
        this.task = task;
        this.releaser = releaser;
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            releaser.onComplete();
        }
    }
}
