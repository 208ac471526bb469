package com.cyvaren.kmc.kui.uicontrols.data;

/**
 * When the capture may read the device location: never, or always.
 */
public enum GpsUsageLimits {
    NEVER, ALWAYS
}
