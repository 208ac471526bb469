/*
 * Runs a session timeout as a plugin hook: a deadline is fixed from the stored timeout, or from
 * the given one when none is stored, and hook events start, reschedule or end a daemon Timer that
 * runs a TimeoutTask at that deadline. START schedules only when HookRegistry reports support and
 * enabled; RESET cancels the timer and clears the store; FINISH and STOP also unregister the hook.
 * Rescheduling reuses the fixed deadline; only resetDeadlineOf moves it.
 */
package app.core;

import com.cyterex.android.apps.colleagueapp.MainActivity;
import java.util.Timer;

public class SessionTimer implements PluginHook {

    private MainActivity context;
    private SessionStore store;
    private Timer timer;
    private long deadline = 0;
    private long timeoutMillis = 0;

    public SessionTimer(MainActivity ctx, long timeout) {
        this.context = ctx;
        this.timeoutMillis = timeout;
        this.store = new SessionStore(ctx);
        initDeadline();
        Logger3.log("");
    }

    private void initDeadline() {
        long persisted = store.loadTimeout();
        // A stored timeout of zero or less keeps the constructor's value; a stored 60000 instead
        // puts the deadline one minute from now.
        if (persisted > 0) {
            Logger3.log("", persisted);
            this.timeoutMillis = persisted;
        }
        this.deadline = System.currentTimeMillis() + this.timeoutMillis;
    }

    private void onReset() {
        cancelTimer();
    }

    private void maybeStartTimer() {
        if (HookRegistry.isSupported() && HookRegistry.isEnabled()) {
            scheduleTimer();
        }
    }

    private void stopSession() {
        terminate();
    }

    private void cancelTimer() {
        Logger3.log("");
        store.clearStore();
        if (timer != null) {
            timer.cancel();
        }
    }

    private void finish() {
        terminate();
    }

    private void terminate() {
        cancelTimer();
        Logger3.log("");
        HookRegistry.unregister(this);
    }

    public static SessionStore storeOf(SessionTimer timer) {
        return timer.store;
    }

    public static void resetDeadlineOf(SessionTimer timer) {
        timer.initDeadline();
    }

    private void rescheduleTimer() {
        scheduleTimer();
    }

    @Override
    public void onSubscribe(HookEvent event) {
        switch (event) {
            case RESET: onReset(); break;
            case START: maybeStartTimer(); break;
            default: break;
        }
    }

    @Override
    public void onError(HookPayload payload) {
        switch (payload) {
            case RESCHEDULE: rescheduleTimer(); break;
            case FINISH: finish(); break;
            case STOP: stopSession(); break;
            default: break;
        }
    }

    public void scheduleTimer() {
        long delay = deadline - System.currentTimeMillis();
        // A deadline already passed gives delay zero, so the task runs at once instead of
        // Timer.schedule rejecting a negative delay.
        if (delay < 0) delay = 0;
        TimeoutTask task = new TimeoutTask(this);
        Logger3.log("", delay / 1000);
        // Only one Timer is kept; cancelling the old one stops a second TimeoutTask from firing.
        if (timer != null) timer.cancel();
        timer = new Timer("", true);
        timer.schedule(task, delay);
    }
}
