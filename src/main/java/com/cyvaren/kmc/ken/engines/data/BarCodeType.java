package com.cyvaren.kmc.ken.engines.data;

/**
 * The symbologies a barcode can be read in.
 */
public enum BarCodeType {
    UNKNOWN, PDF417, QR, CODE39, CODE128, CODE25, CODE93, CODABAR, DATAMATRIX, AZTEC, EAN, UPC, POSTNET
}
