package com.cyvaren.kmc.ken.engines.data;

/**
 * Guidance on changing the device orientation so that the document fills the target frame.
 */
public enum OrientationGuidance {
    ROTATE_DEVICE, ORIENTATION_OK
}
