package com.cyvaren.kmc.ken.engines.data;

/**
 * A barcode read from an image: its symbology, value (in its data format), reading direction and
 * where it lies on the image.
 */
public class BarCodeResult {

    private BarCodeType type = BarCodeType.UNKNOWN;
    private String value = "";
    private BarCodeDirection direction = BarCodeDirection.UNKNOWN;
    private BarCodeDataFormat dataFormat = BarCodeDataFormat.UNKNOWN;
    private BoundingTetragon boundingBox;

    public BarCodeType getType() {
        return type;
    }

    public void setType(BarCodeType type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public BarCodeDirection getDirection() {
        return direction;
    }

    public void setDirection(BarCodeDirection direction) {
        this.direction = direction;
    }

    public BarCodeDataFormat getDataFormat() {
        return dataFormat;
    }

    public void setDataFormat(BarCodeDataFormat dataFormat) {
        this.dataFormat = dataFormat;
    }

    public BoundingTetragon getBoundingBox() {
        return boundingBox;
    }

    public void setBoundingBox(BoundingTetragon boundingBox) {
        this.boundingBox = boundingBox;
    }
}
