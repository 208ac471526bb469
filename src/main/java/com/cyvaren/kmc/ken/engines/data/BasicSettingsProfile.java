package com.cyvaren.kmc.ken.engines.data;

/**
 * The basic processing of an image: cropping (to the detected page, a given tetragon, or not at
 * all), deskewing, a turn, and the output colour depth and resolution.
 */
public class BasicSettingsProfile {

    public enum CropType {
        CROP_NONE, CROP_AUTO, CROP_TETRAGON
    }

    public enum RotateType {
        ROTATE_NONE, ROTATE_90, ROTATE_180, ROTATE_270
    }

    private CropType cropType = CropType.CROP_AUTO;
    private BoundingTetragon croppingTetragon;
    private boolean doDeskew = true;
    private RotateType rotateType = RotateType.ROTATE_NONE;
    private Image.OutputColor outputBitDepth = Image.OutputColor.BITDEPTH_COLOR;
    private int outputDPI;

    public CropType getCropType() {
        return cropType;
    }

    public void setCropType(CropType cropType) {
        this.cropType = cropType;
    }

    public BoundingTetragon getCroppingTetragon() {
        return croppingTetragon;
    }

    public void setCroppingTetragon(BoundingTetragon croppingTetragon) {
        this.croppingTetragon = croppingTetragon;
    }

    public boolean getDoDeskew() {
        return doDeskew;
    }

    public void setDoDeskew(boolean doDeskew) {
        this.doDeskew = doDeskew;
    }

    public RotateType getRotateType() {
        return rotateType;
    }

    public void setRotateType(RotateType rotateType) {
        this.rotateType = rotateType;
    }

    public Image.OutputColor getOutputBitDepth() {
        return outputBitDepth;
    }

    public void setOutputBitDepth(Image.OutputColor outputBitDepth) {
        this.outputBitDepth = outputBitDepth;
    }

    /** The output resolution; 0 keeps the image's own. */
    public int getOutputDPI() {
        return outputDPI;
    }

    public void setOutputDPI(int outputDPI) {
        this.outputDPI = outputDPI;
    }
}
