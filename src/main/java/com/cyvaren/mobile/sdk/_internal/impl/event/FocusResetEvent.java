package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Asks the focus to start over; hard when the camera should also drop its current focus.
 */
public final class FocusResetEvent {

    public final boolean hard;

    public FocusResetEvent() {
        this(false);
    }

    public FocusResetEvent(boolean hard) {
        this.hard = hard;
    }
}
