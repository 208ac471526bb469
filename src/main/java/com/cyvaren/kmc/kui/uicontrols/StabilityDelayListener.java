package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

/**
 * Receives the StabilityDelayEvent of a capture view.
 */
public interface StabilityDelayListener extends EventListener {

    void onStabilityDelay(StabilityDelayEvent event);
}
