/*
 * Runs the owner's handler for one keyed registration and then removes that key from the owner's
 * registrations.
 */
package app.core;

public class CleanupTask extends AbstractTask {
    public final Registry2 owner;
    public final int key;
    public final ErrorCode callback;

    public CleanupTask(Registry2 owner, String name, Object[] handler, int key, ErrorCode callback) {
        super(name, handler);
        this.owner = owner;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void execute() {
        Registry2.getHandler(owner).handle(this.key, this.callback);
        // Only the removal holds the owner's lock; the handler call before it runs without the
        // lock.
        synchronized (this.owner) {
            Registry2.getRegistrations(this.owner).remove(this.key);
        }
    }
}
