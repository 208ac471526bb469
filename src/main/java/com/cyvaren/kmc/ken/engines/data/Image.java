package com.cyvaren.kmc.ken.engines.data;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

/**
 * An image held as a bitmap, with the target frame it was captured in (null when none) and what
 * was recorded with it: location, device pitch and roll, resolution and metadata. Those are set
 * only through a FriendI, which SDK packages alone may create.
 */
public class Image {

    /** The file format an image is kept in. */
    public enum ImageMimeType {
        MIMETYPE_UNKNOWN, MIMETYPE_JPEG, MIMETYPE_PNG, MIMETYPE_TIFF
    }

    /** The colour depth an image is written with. */
    public enum OutputColor {
        BITDEPTH_COLOR
    }

    private static final String SDK_PACKAGE = "com.cyvaren";

    private Bitmap imageBitmap;
    private Rect targetFrame;
    private float imageLatitude;
    private float imageLongitude;
    private float imagePitch;
    private float imageRoll;
    private int imageDPI;
    private String imageMetaData;

    /**
     * Write access to an image's recorded data for the SDK's own packages.
     */
    public class FriendI {

        /**
         * Throws KmcException unless the caller names a package of the SDK.
         */
        public FriendI(String callerPackage) throws KmcException {
            if (callerPackage == null || !(callerPackage.equals(SDK_PACKAGE) || callerPackage.startsWith(SDK_PACKAGE + "."))) {
                throw new KmcException(ErrorInfo.KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION);
            }
        }

        public void setImageLatitude(float latitude) {
            imageLatitude = latitude;
        }

        public void setImageLongitude(float longitude) {
            imageLongitude = longitude;
        }

        public void setImagePitch(float pitch) {
            imagePitch = pitch;
        }

        public void setImageRoll(float roll) {
            imageRoll = roll;
        }

        public void setImageDPI(int dpi) {
            imageDPI = dpi;
        }

        public void setImageMetaData(String metaData) {
            imageMetaData = metaData;
        }
    }

    public Image(Bitmap bitmap) {
        this.imageBitmap = bitmap;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public Rect getTargetFrame() {
        return targetFrame;
    }

    public void setTargetFrame(Rect targetFrame) {
        this.targetFrame = targetFrame;
    }

    public float getImageLatitude() {
        return imageLatitude;
    }

    public float getImageLongitude() {
        return imageLongitude;
    }

    public float getImagePitch() {
        return imagePitch;
    }

    public float getImageRoll() {
        return imageRoll;
    }

    public int getImageDPI() {
        return imageDPI;
    }

    public String getImageMetaData() {
        return imageMetaData;
    }
}
