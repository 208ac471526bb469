/*
 * Runnable that clears the owner's stored future while holding the owner's lock, then cancels the
 * owner outside that lock.
 */
package app.core;

public class OwnerCleanupTask implements Runnable {
    public final CancelableScope owner;

    public OwnerCleanupTask(CancelableScope scope) {
        owner = scope;
    }

    @Override
    public void run() {
        synchronized (CancelableScope.getLock(owner)) {
            CancelableScope.setFuture(owner, null);
        }
        owner.cancel();
    }
}
