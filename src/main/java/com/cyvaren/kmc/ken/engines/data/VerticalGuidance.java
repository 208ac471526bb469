package com.cyvaren.kmc.ken.engines.data;

/**
 * Guidance on moving up or down so that the document fills the target frame.
 */
public enum VerticalGuidance {
    VERTICAL_MOVE_UP, VERTICAL_MOVE_DOWN, VERTICAL_MOVE_OK
}
