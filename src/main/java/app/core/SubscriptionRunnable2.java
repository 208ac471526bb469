/*
 * Runs ResearchFragment.copyOrCutSelection with the listener's owner and false, on whichever
 * thread executes it.
 */
package app.core;

public class SubscriptionRunnable2 implements Runnable {
    public final CopyClickListener holder;

    public SubscriptionRunnable2(CopyClickListener copyClickListener) {
        this.holder = copyClickListener;
    }

    @Override
    public void run() {
        ResearchFragment.copyOrCutSelection(this.holder.owner, false);
    }
}
