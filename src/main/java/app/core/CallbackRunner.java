/*
 * Adapts a callback to Runnable, delivering a null result when run.
 */
package app.core;

public final class CallbackRunner implements Runnable {

    public final Callback2 target;


    public CallbackRunner(Callback2 target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.onResult(null);
    }
}
