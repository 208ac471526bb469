package com.cyvaren.kmc.ken.engines.data;

/**
 * The reading direction a barcode was found in.
 */
public enum BarCodeDirection {
    UNKNOWN, LEFT_RIGHT, RIGHT_LEFT, TOP_DOWN, BOTTOM_UP
}
