package com.cyvaren.kmc.ken.engines.gpu;

/**
 * Clockwise rotation of a camera image on screen.
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
