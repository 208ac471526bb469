package com.cyvaren.kmc.ken.engines.data;

/**
 * Guidance on moving left or right so that the document fills the target frame.
 */
public enum HorizontalGuidance {
    HORIZONTAL_MOVE_LEFT, HORIZONTAL_MOVE_RIGHT, HORIZONTAL_MOVE_OK
}
