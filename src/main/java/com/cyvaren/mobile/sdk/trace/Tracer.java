package com.cyvaren.mobile.sdk.trace;

import android.os.SystemClock;

import com.cyvaren.mobile.sdk._internal.Log2;

import app.core.Continuation;
import app.core.Task;

/**
 * Times a piece of extraction work and logs how long it took under the work's name.
 */
public class Tracer<T> {

    private static final String TAG = "Trace";

    public interface Work {
        Object run();
    }

    /**
     * Runs the work and returns what it gave; the time is logged even when it throws.
     */
    public Object trace(String name, Work work) {
        long start = SystemClock.elapsedRealtime();
        try {
            return work.run();
        } finally {
            log(name, start);
        }
    }

    /**
     * Logs the time from now until the task completes; the task is handed back unchanged.
     */
    public <R> Task<R> trace(final String name, Task<R> task) {
        final long start = SystemClock.elapsedRealtime();
        task.continueWith(new Continuation<R, Void>() {
            @Override
            public Void then(Task<R> done) {
                log(name, start);
                return null;
            }
        });
        return task;
    }

    private static void log(String name, long start) {
        Log2.log(TAG, name + " took " + (SystemClock.elapsedRealtime() - start) + " ms");
    }
}
