/*
 * Repeatedly redraws a view on the main thread every delayMillis. start posts a self-rescheduling
 * task, and each run calls invalidate on the view and posts itself again. The loop ends when stop
 * removes the pending task or when the view has been garbage-collected.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import android.os.Handler;
import android.os.Looper;
import android.view.View;


import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class ViewInvalidator implements com.cyvaren.mobile.sdk._internal.view.ViewRefresher {

    @Inject
    public ViewInvalidator() {
    }

    /**
     * Bound to the main looper, so invalidate always runs on the UI thread whichever thread calls
     * start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A weak reference keeps this loop from holding the view in memory.
     */
    private WeakReference<View> viewRef;

    private long delayMillis;

    private final Runnable invalidateTask = new Runnable() {
        @Override
        public void run() {
            // Once the view is collected, the loop stops itself rather than rescheduling.
            View view = viewRef.get();
            if (view == null) {
                stop();
                return;
            }

            view.invalidate();
            handler.postDelayed(invalidateTask, delayMillis);
        }
    };

    @Override
    public void start(View view, long delayMillis) {
        if (view == null) {
            throw new NullPointerException();
        }

        viewRef = new WeakReference<>(view);
        this.delayMillis = delayMillis;

        handler.postDelayed(invalidateTask, this.delayMillis);
    }

    @Override
    public void stop() {
        // removeCallbacks drops every pending post of this task, including any queued by repeated
        // start calls.
        handler.removeCallbacks(invalidateTask);
    }
}
