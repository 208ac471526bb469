package com.cyvaren.mobile.sdk._internal.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import javax.inject.Inject;

/**
 * Redraws one view at a fixed interval on the main thread, from start until stop.
 */
public class FrameTicker {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private View view;
    private long intervalMs;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (view != null) {
                view.invalidate();
                handler.postDelayed(this, intervalMs);
            }
        }
    };

    @Inject
    public FrameTicker() {
    }

    /** Starts (or restarts) redrawing the view every intervalMs. */
    public void start(View view, long intervalMs) {
        handler.removeCallbacks(tick);
        this.view = view;
        this.intervalMs = intervalMs;
        handler.post(tick);
    }

    public void stop() {
        handler.removeCallbacks(tick);
        view = null;
    }
}
