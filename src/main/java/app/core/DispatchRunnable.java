/*
 * Defers one call: run passes the stored payload to the target's handler.dispatch.
 */
package app.core;

public final class DispatchRunnable implements Runnable {
    private final Object payload;
    public final EventDispatcher target;

    public DispatchRunnable(EventDispatcher t, Object p) {
        this.target = t;
        this.payload = p;
    }

    @Override
    public void run() {
        target.handler.dispatch(payload);
    }
}
