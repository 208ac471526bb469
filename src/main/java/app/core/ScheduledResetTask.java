/*
 * A timer task that cancels itself and clears the shared timer reference before logging out the
 * current session. A failure during logout is printed instead of being thrown out of the timer
 * thread.
 */
package app.core;

import java.util.TimerTask;

public final   class ScheduledResetTask extends TimerTask {
        @Override
        public void run() {
            // Cancelling stops any further scheduled runs of this task.
            this.cancel();
            SyncTimerManager.timer = null;
            try {
				SessionManager.getInstance().logout();
			} catch (final Exception e) {
				e.printStackTrace();
			}
        }

    }
