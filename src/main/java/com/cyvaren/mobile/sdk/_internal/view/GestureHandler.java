package com.cyvaren.mobile.sdk._internal.view;

import android.view.MotionEvent;

/**
 * Handles the touches on a capture overlay (such as a tap to focus); true when it used the touch.
 */
public interface GestureHandler {

    boolean onTouch(MotionEvent event);
}
