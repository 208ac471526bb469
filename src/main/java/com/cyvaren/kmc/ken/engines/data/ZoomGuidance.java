package com.cyvaren.kmc.ken.engines.data;

/**
 * Guidance on moving closer or farther so that the document fills the target frame.
 */
public enum ZoomGuidance {
    ZOOM_IN, ZOOM_OUT, ZOOM_OK
}
