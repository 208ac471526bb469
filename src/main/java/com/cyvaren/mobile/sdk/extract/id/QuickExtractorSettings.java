package com.cyvaren.mobile.sdk.extract.id;

import com.cyvaren.kmc.ken.engines.data.BarCodeType;

import java.util.EnumSet;
import java.util.Set;

/**
 * What a quick extraction reads: the barcode types to look for, and how far the face image reaches
 * past the face found, on each side, in percent of the face's width or height.
 */
public class QuickExtractorSettings {

    private Set<BarCodeType> barcodes = EnumSet.of(BarCodeType.PDF417);
    private float faceLeftPadding;
    private float faceRightPadding;
    private float faceTopPadding;
    private float faceBottomPadding;

    public Set<BarCodeType> getBarcodes() {
        return barcodes;
    }

    public void setBarcodes(Set<BarCodeType> barcodes) {
        this.barcodes = barcodes;
    }

    public float getFaceLeftPadding() {
        return faceLeftPadding;
    }

    public void setFaceLeftPadding(float faceLeftPadding) {
        this.faceLeftPadding = faceLeftPadding;
    }

    public float getFaceRightPadding() {
        return faceRightPadding;
    }

    public void setFaceRightPadding(float faceRightPadding) {
        this.faceRightPadding = faceRightPadding;
    }

    public float getFaceTopPadding() {
        return faceTopPadding;
    }

    public void setFaceTopPadding(float faceTopPadding) {
        this.faceTopPadding = faceTopPadding;
    }

    public float getFaceBottomPadding() {
        return faceBottomPadding;
    }

    public void setFaceBottomPadding(float faceBottomPadding) {
        this.faceBottomPadding = faceBottomPadding;
    }
}
