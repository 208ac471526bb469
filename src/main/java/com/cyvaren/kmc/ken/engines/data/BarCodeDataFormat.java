package com.cyvaren.kmc.ken.engines.data;

/**
 * How a barcode's value is encoded.
 */
public enum BarCodeDataFormat {
    UNKNOWN, ASCII, BASE_64
}
