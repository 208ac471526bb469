package com.cyvaren.mobile.sdk._internal.view;

import android.view.View;

/**
 * Redraws a view at a fixed delay until stopped.
 */
public interface Invalidator {
    void start(View view, long delayMillis);

    void stop();
}
