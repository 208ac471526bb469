package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Tells whether the camera has settled its focus.
 */
public final class FocusStateEvent {

    public final boolean focused;

    public FocusStateEvent(boolean focused) {
        this.focused = focused;
    }
}
