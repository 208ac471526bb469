/*
 * Interrupts a target thread after a delay by using a daemon thread that sleeps first;
 * interrupting the timer thread cancels it.
 */
package app.core;

public class InterruptTimer implements Runnable {

    private final Thread target;
    private final long timeoutMillis;

    private InterruptTimer(Thread target, long timeoutMillis) {
        this.target = target;
        this.timeoutMillis = timeoutMillis;
    }

    public static Thread startTimer(Thread target, long timeoutMillis) {
        Thread interrupter = null;
        // A timeout of zero or less starts no thread and returns null, and cancelTimer accepts
        // null.
        if (timeoutMillis > 0) {
            InterruptTimer timer = new InterruptTimer(target, timeoutMillis);
            interrupter = new Thread(timer, InterruptTimer.class.getSimpleName());
            // As a daemon, the timer thread does not keep the JVM running.
            interrupter.setDaemon(true);
            interrupter.start();
        }
        return interrupter;
    }

    public static void cancelTimer(Thread timerThread) {
        if (timerThread != null) timerThread.interrupt();
    }

    public static Thread startTimerForCurrentThread(long timeoutMillis) {
        return startTimer(Thread.currentThread(), timeoutMillis);
    }

    @Override
    public void run() {
        try {
            // If cancelTimer interrupts this sleep, the exception skips target.interrupt, so the
            // target is left alone.
            Thread.sleep(timeoutMillis);
            target.interrupt();
        }
        catch (InterruptedException e) {
        }
    }
}
