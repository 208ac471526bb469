package com.cyvaren.kmc.ken.engines.data;

/**
 * Guidance on turning the device so that the document fills the target frame.
 */
public enum TurnGuidance {
    TURN_CLOCKWISE, TURN_COUNTER_CLOCKWISE, TURN_OK
}
