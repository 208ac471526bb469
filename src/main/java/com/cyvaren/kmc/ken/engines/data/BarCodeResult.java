/*
 * Holds one decoded barcode in mutable fields set one by one through setters. Its enum fields
 * start as UNKNOWN rather than null.
 */
package com.cyvaren.kmc.ken.engines.data;

/**
 * One barcode read from an image: its value, symbology, encoding and direction.
 */
public class BarCodeResult {

    /**
     * Null until set; each setter takes its value as given.
     */
    private String value;
    private BarCodeType type = BarCodeType.UNKNOWN;
    private BarCodeDataFormat dataFormat = BarCodeDataFormat.UNKNOWN;
    private BarCodeDirection direction = BarCodeDirection.UNKNOWN;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public BarCodeType getType() {
        return type;
    }

    public void setType(BarCodeType type) {
        this.type = type;
    }

    public BarCodeDataFormat getDataFormat() {
        return dataFormat;
    }

    public void setDataFormat(BarCodeDataFormat dataFormat) {
        this.dataFormat = dataFormat;
    }

    public BarCodeDirection getDirection() {
        return direction;
    }

    public void setDirection(BarCodeDirection direction) {
        this.direction = direction;
    }
}
