/*
 * Holds one luminance reading and two torch flags, enabled and available, as final fields set only
 * in the constructor and returned unchanged by the getters.
 */
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventObject;

/**
 * The scene's luminance and whether the torch is on and available.
 */
public class TorchLuminanceEvent extends EventObject {

    private final int luminance;
    private final boolean enabled;
    private final boolean available;

    public TorchLuminanceEvent(Object source, int luminance, boolean enabled, boolean available) {
        super(source);
        this.luminance = luminance;
        this.enabled = enabled;
        this.available = available;
    }

    public int getLuminance() {
        return luminance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAvailable() {
        return available;
    }
}
