/*
 * Completes the owner's downstream observer and then disposes the owner's resource. The finally
 * block runs the dispose even when onComplete throws.
 */
package app.core;

public final  class DisposingRunner implements Runnable {
    public final EventDispatcher owner;

    public DisposingRunner(EventDispatcher eventDispatcher) {
        owner = eventDispatcher;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            owner.downstream.onComplete();
        } finally {
            owner.resource.dispose();
        }
    }
}
