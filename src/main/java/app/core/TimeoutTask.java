/*
 * TimerTask that, when run, cancels the owner's store, clears its callback, resets the deadline
 * and only then asks the owner to schedule the timer again.
 */
package app.core;

import java.util.TimerTask;

public class TimeoutTask extends TimerTask {
    public final SessionTimer owner;

    public TimeoutTask(SessionTimer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SessionTimer.storeOf(owner).cancel();
        SessionTimer.storeOf(owner).setCallback(null);
        SessionTimer.resetDeadlineOf(owner);

        owner.scheduleTimer();
    }
}
