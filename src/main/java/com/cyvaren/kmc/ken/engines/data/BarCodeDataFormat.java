package com.cyvaren.kmc.ken.engines.data;

/**
 * How a barcode's value is encoded: as text, or as Base64 of its bytes.
 */
public enum BarCodeDataFormat {
    UNKNOWN, ASCII, BASE_64
}
