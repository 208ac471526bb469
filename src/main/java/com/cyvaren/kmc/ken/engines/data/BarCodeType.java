package com.cyvaren.kmc.ken.engines.data;

/**
 * The barcode symbologies the SDK reads.
 */
public enum BarCodeType {
    UNKNOWN, AZTEC, CODABAR, CODE128, CODE25, CODE39, CODE93, DATAMATRIX, EAN, PDF417, POSTNET, QR, UPC
}
