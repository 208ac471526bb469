package com.cyvaren.kmc.kui.uicontrols.data;

/**
 * When a capture may record the device location: never, or always when location is enabled.
 */
public enum GpsUsageLimits {
    NEVER_USE, ALWAYS_USE_IF_ENABLED
}
