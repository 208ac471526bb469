package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventObject;

/**
 * Whether the camera's auto focus has brought the picture into focus.
 */
public class AutoFocusResultEvent extends EventObject {

    private final boolean focused;

    public AutoFocusResultEvent(Object source, boolean focused) {
        super(source);
        this.focused = focused;
    }

    public boolean getSuccess() {
        return focused;
    }
}
