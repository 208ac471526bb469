package app.core;

import java.util.Timer;

/**
 * Schedules the session timeout task.
 */

public class SyncTimerManager{
    public static Timer timer;

    /**
     * Replaces any running timer. When isNewEvent is true the task runs after
     * the full session duration, otherwise after the time derived from the
     * last logout time.
     */
    public static synchronized void scheduleTimer(boolean isNewEvent){
        long schedulerMinutes = isNewEvent ?
                SessionManager.getInstance().getSessionDuration() : Math.abs(
                SessionManager.getInstance().getSessionDuration() -
                        (System.currentTimeMillis() - SessionManager.getInstance()
                                .getLastLogoutTime()));
        if( timer != null ){
            timer.cancel();
            timer = null;
        }
        if( timer == null ){
            timer = new Timer();
            timer.schedule( new ScheduledResetTask(), schedulerMinutes );
        }
    }

    /**
     * This cancels() the Timer for session timeout only if existing one is
     * active.
     */
    public static synchronized void cancelTimer(){
        if( timer != null ){
            timer.cancel();
            timer = null;
        }
    }
}
