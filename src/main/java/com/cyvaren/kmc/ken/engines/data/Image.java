package com.cyvaren.kmc.ken.engines.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.ImageClassificationResult;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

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
        BITDEPTH_BITONAL, BITDEPTH_GRAYSCALE, BITDEPTH_COLOR
    }

    /** Where an image's pixels are held: nowhere, in a bitmap, in a file, or both. */
    public enum ImageRep {
        IMAGE_REP_NONE, IMAGE_REP_BITMAP, IMAGE_REP_FILE, IMAGE_REP_BOTH
    }

    /** Whether an image's file is only named, stored on disk, or read into a buffer as well. */
    public enum ImageFileRep {
        FILE_NONE, FILE_STORED, FILE_BUFFERED
    }

    private static final String SDK_PACKAGE = "com.cyvaren";

    private final String imageID = UUID.randomUUID().toString();
    private String imageSrcID = "";
    private String imageFilePath = "";
    private ImageMimeType imageMimeType = ImageMimeType.MIMETYPE_UNKNOWN;
    private ImageFileRep imageFileRep = ImageFileRep.FILE_NONE;
    private int imageFileWidth;
    private int imageFileHeight;
    private int imageJpegQuality = 90;
    private String imageTag = "";
    private String imageCreateDateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    private OutputColor imageOutputColor = OutputColor.BITDEPTH_COLOR;
    private ImagePerfectionProfile imagePerfectProfileUsed;
    private BasicSettingsProfile basicSettingsProfileUsed;
    private QuickAnalysisFeedback imageQuickAnalysisFeedBack;
    private List<BarCodeResult> imageBarCodes = new ArrayList<>();
    private List<ImageClassificationResult> imageClassifyResults = new ArrayList<>();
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

        public void setImageOutputColor(OutputColor outputColor) {
            imageOutputColor = outputColor;
        }
    }

    public Image(Bitmap bitmap) {
        this.imageBitmap = bitmap;
    }

    /** An image kept in a file (which may not exist yet), in the given format. */
    public Image(String filePath, ImageMimeType mimeType) {
        this.imageFilePath = filePath;
        this.imageMimeType = mimeType;
        readFileSize();
    }

    /** An image processed from another, whose identifier it keeps as its source. */
    public Image(Bitmap bitmap, String sourceImageID) {
        this(bitmap);
        this.imageSrcID = sourceImageID;
    }

    public String getImageID() {
        return imageID;
    }

    public String getImageSrcID() {
        return imageSrcID;
    }

    public ImageRep getImageRepresentation() {
        boolean file = imageFileRep != ImageFileRep.FILE_NONE;
        if (imageBitmap != null) {
            return file ? ImageRep.IMAGE_REP_BOTH : ImageRep.IMAGE_REP_BITMAP;
        }
        return file ? ImageRep.IMAGE_REP_FILE : ImageRep.IMAGE_REP_NONE;
    }

    public ImageFileRep getImageFileRep() {
        return imageFileRep;
    }

    public int getImageBitmapWidth() {
        return imageBitmap != null ? imageBitmap.getWidth() : 0;
    }

    public int getImageBitmapHeight() {
        return imageBitmap != null ? imageBitmap.getHeight() : 0;
    }

    /** The bitmap's size relative to the image's file (1 when both are the same size or either is missing). */
    public float getImageBitmapScaling() {
        if (imageBitmap == null || imageFileWidth == 0) {
            return 1.0f;
        }
        return (float) imageBitmap.getWidth() / imageFileWidth;
    }

    public String getImageFilePath() {
        return imageFilePath;
    }

    public void setImageFilePath(String imageFilePath) {
        this.imageFilePath = imageFilePath;
        readFileSize();
    }

    public int getImageFileWidth() {
        return imageFileWidth;
    }

    public int getImageFileHeight() {
        return imageFileHeight;
    }

    public ImageMimeType getImageMimeType() {
        return imageMimeType;
    }

    public void setImageMimeType(ImageMimeType imageMimeType) {
        this.imageMimeType = imageMimeType;
    }

    /** JPEG quality (1 to 100) the image is written with. */
    public int getImageJpegQuality() {
        return imageJpegQuality;
    }

    public void setImageJpegQuality(int imageJpegQuality) {
        this.imageJpegQuality = imageJpegQuality;
    }

    public void setImageDPI(int dpi) {
        this.imageDPI = dpi;
    }

    public String getImageTag() {
        return imageTag;
    }

    public void setImageTag(String imageTag) {
        this.imageTag = imageTag;
    }

    public String getImageCreateDateTime() {
        return imageCreateDateTime;
    }

    public void setImageCreateDateTime(String imageCreateDateTime) {
        this.imageCreateDateTime = imageCreateDateTime;
    }

    public OutputColor getImageOutputColor() {
        return imageOutputColor;
    }

    public ImagePerfectionProfile getImagePerfectProfileUsed() {
        return imagePerfectProfileUsed;
    }

    public BasicSettingsProfile getBasicSettingsProfileUsed() {
        return basicSettingsProfileUsed;
    }

    /** Records the profiles the image was processed with. */
    public void setProcessingProfilesUsed(ImagePerfectionProfile perfectionProfile, BasicSettingsProfile basicSettingsProfile) {
        this.imagePerfectProfileUsed = perfectionProfile;
        this.basicSettingsProfileUsed = basicSettingsProfile;
    }

    public QuickAnalysisFeedback getImageQuickAnalysisFeedBack() {
        return imageQuickAnalysisFeedBack;
    }

    public void setImageQuickAnalysisFeedBack(QuickAnalysisFeedback feedback) {
        this.imageQuickAnalysisFeedBack = feedback;
    }

    public List<BarCodeResult> getImageBarCodes() {
        return imageBarCodes;
    }

    public void setImageBarCodes(List<BarCodeResult> imageBarCodes) {
        this.imageBarCodes = imageBarCodes;
    }

    public List<ImageClassificationResult> getImageClassifyResults() {
        return imageClassifyResults;
    }

    public void setImageClassifyResults(List<ImageClassificationResult> imageClassifyResults) {
        this.imageClassifyResults = imageClassifyResults;
    }

    /**
     * Writes the bitmap to the image's file in its format (PNG when unknown); TIFF needs the native
     * file engine and is refused.
     */
    public ErrorInfo imageWriteToFile() {
        if (imageBitmap == null || imageFilePath == null || imageFilePath.isEmpty()) {
            return ErrorInfo.KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION;
        }
        if (imageMimeType == ImageMimeType.MIMETYPE_TIFF) {
            return ErrorInfo.KMC_ED_ALTERNATE_FILEIO_ENGINE;
        }
        Bitmap.CompressFormat format = imageMimeType == ImageMimeType.MIMETYPE_JPEG ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        try (OutputStream out = new FileOutputStream(imageFilePath)) {
            if (!imageBitmap.compress(format, imageJpegQuality, out)) {
                return ErrorInfo.KMC_GN_INTERNAL_ERROR;
            }
        } catch (IOException e) {
            return ErrorInfo.KMC_GN_FILE_NOT_FOUND;
        }
        if (imageMimeType == ImageMimeType.MIMETYPE_UNKNOWN) {
            imageMimeType = ImageMimeType.MIMETYPE_PNG;
        }
        imageFileRep = ImageFileRep.FILE_STORED;
        imageFileWidth = imageBitmap.getWidth();
        imageFileHeight = imageBitmap.getHeight();
        return ErrorInfo.KMC_SUCCESS;
    }

    /** Reads the image's file into its bitmap. */
    public ErrorInfo imageReadFromFile() {
        File file = imageFilePath == null ? null : new File(imageFilePath);
        if (file == null || !file.isFile()) {
            return ErrorInfo.KMC_GN_FILE_NOT_FOUND;
        }
        if (imageMimeType == ImageMimeType.MIMETYPE_TIFF) {
            return ErrorInfo.KMC_ED_ALTERNATE_FILEIO_ENGINE;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imageFilePath);
        if (bitmap == null) {
            return ErrorInfo.KMC_ED_ALTERNATE_FILEIO_ENGINE;
        }
        imageBitmap = bitmap;
        imageFileRep = ImageFileRep.FILE_STORED;
        return ErrorInfo.KMC_SUCCESS;
    }

    /**
     * Reads the image's file into its bitmap scaled down by the ratio (0.25 reads a quarter of the
     * width and height).
     */
    public ErrorInfo imageReadFromFile(float compressionRatio) {
        File file = imageFilePath == null ? null : new File(imageFilePath);
        if (file == null || !file.isFile()) {
            return ErrorInfo.KMC_GN_FILE_NOT_FOUND;
        }
        if (imageMimeType == ImageMimeType.MIMETYPE_TIFF) {
            return ErrorInfo.KMC_ED_ALTERNATE_FILEIO_ENGINE;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, Math.round(1 / compressionRatio));
        Bitmap bitmap = BitmapFactory.decodeFile(imageFilePath, options);
        if (bitmap == null) {
            return ErrorInfo.KMC_ED_ALTERNATE_FILEIO_ENGINE;
        }
        imageBitmap = bitmap;
        imageFileRep = ImageFileRep.FILE_STORED;
        return ErrorInfo.KMC_SUCCESS;
    }

    /** Drops the bitmap, keeping the file. */
    public ErrorInfo imageClearBitmap() {
        if (imageBitmap == null) {
            return ErrorInfo.KMC_SUCCESS;
        }
        imageBitmap = null;
        return ErrorInfo.KMC_SUCCESS;
    }

    /** Drops the file's contents read into memory, keeping the file. */
    public void imageClearFileBuffer() throws KmcException {
        if (imageFileRep == ImageFileRep.FILE_BUFFERED) {
            imageFileRep = ImageFileRep.FILE_STORED;
        }
    }

    /** Deletes the image's file. */
    public ErrorInfo imageDeleteFile() throws KmcException {
        File file = new File(imageFilePath);
        if (!file.exists()) {
            throw new KmcException(ErrorInfo.KMC_GN_FILE_NOT_FOUND);
        }
        if (!file.delete()) {
            throw new KmcException(ErrorInfo.KMC_GN_INTERNAL_ERROR);
        }
        imageFileRep = ImageFileRep.FILE_NONE;
        return ErrorInfo.KMC_SUCCESS;
    }

    private void readFileSize() {
        if (imageFilePath == null || !new File(imageFilePath).isFile()) {
            imageFileRep = ImageFileRep.FILE_NONE;
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFilePath, options);
        imageFileWidth = Math.max(0, options.outWidth);
        imageFileHeight = Math.max(0, options.outHeight);
        imageFileRep = ImageFileRep.FILE_STORED;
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

    public Integer getImageDPI() {
        return imageDPI;
    }

    public String getImageMetaData() {
        return imageMetaData;
    }
}
