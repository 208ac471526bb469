package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.kmc.kui.uicontrols.data.Flash;

/**
 * The flash mode chosen for the capture.
 */
public final class FlashModeBusEvent {

    public final Flash flash;

    public FlashModeBusEvent(Flash flash) {
        this.flash = flash;
    }
}
