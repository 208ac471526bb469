/*
 * Decodes an Image into a Bitmap shrunk to fit within maxWidth by maxHeight. decode first rejects
 * an image with no representation or a FILE_BUFFERED file representation. buildDecodeOptions then
 * copies the known width and height into BitmapFactory.Options, and computeSampleSize turns them
 * into a power-of-two divisor. decodeWithOptions takes one of three paths: stored TIFF files are
 * re-read through Image with a fractional ratio, other stored files go through BitmapFactory with
 * inSampleSize, and everything else rescales the bitmap already held by the Image.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.data.Image.ImageMimeType;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.ExtractionEngineProvider;

import javax.inject.Inject;

public class BitmapDecoder implements ExtractionEngineProvider {

    @Inject
    public BitmapDecoder() {
    }

    @Override
    public Bitmap decode(Image imageHelper, int maxWidth, int maxHeight)
            throws KmcException {

        // Reject images without a representation or with both file and buffered representations.

        if (imageHelper.getImageRepresentation() == Image.ImageRep.IMAGE_REP_NONE)
            throw new KmcRuntimeException(ErrorInfo.KMC_IP_NO_REPRESENTATION);
        if (imageHelper.getImageFileRep() == Image.ImageFileRep.FILE_BUFFERED)
            throw new KmcRuntimeException(ErrorInfo.KMC_IP_FILE_AND_BUFFERED_REPRESENTATION);
        Options options = buildDecodeOptions(imageHelper);
        Bitmap result = decodeWithOptions(imageHelper, options, maxWidth, maxHeight);

        return result;
    }

    private Bitmap decodeWithOptions(Image imageHelper, Options options,
                                     int maxWidth, int maxHeight) throws KmcException {

        // Determine how much to scale down the image
        int scale = computeSampleSize(options, maxWidth, maxHeight);

        // Decode the bitmap with inSampleSize set
        if (imageHelper.getImageRepresentation() == Image.ImageRep.IMAGE_REP_FILE
                && imageHelper.getImageFileRep() == Image.ImageFileRep.FILE_STORED) {
            if (imageHelper.getImageMimeType() == ImageMimeType.MIMETYPE_TIFF) {
                // The ratio is the reciprocal of the sample size, so a scale of 4 reads the TIFF
                // at 0.25 of its size.
                float compressionRatio = F_SCALE / scale;
                Image img = new Image(imageHelper.getImageFilePath(), imageHelper.getImageMimeType());
                img.imageReadFromFile(compressionRatio);
                return img.getImageBitmap();
            } else {
                // The Options arrive with outWidth and outHeight set by hand rather than by a
                // bounds-only pass, so this must be false for BitmapFactory to return pixels.
                options.inJustDecodeBounds = false;
                options.inSampleSize = scale;
                return BitmapFactory.decodeFile(imageHelper.getImageFilePath(),
                        options);
            }

        } else {
            // Integer division truncates, so a 1001-pixel side with scale 2 becomes 500.
            int scaledWidth = imageHelper.getImageBitmapWidth() / scale;
            int scaledHeight = imageHelper.getImageBitmapHeight() / scale;
            return (Bitmap.createScaledBitmap(imageHelper.getImageBitmap(), scaledWidth, scaledHeight, false));
        }
    }

    private Options buildDecodeOptions(Image imageHelper) {
        Options options = new Options();
        if (imageHelper.getImageRepresentation() == Image.ImageRep.IMAGE_REP_FILE) {
            // File dimensions come from the Image itself, so no bounds-only decode of the file is
            // needed before sampling.
            options.outHeight = imageHelper.getImageFileHeight();
            options.outWidth = imageHelper.getImageFileWidth();
        } else {
            options.outHeight = imageHelper.getImageBitmapHeight();
            options.outWidth = imageHelper.getImageBitmapWidth();
        }
        return options;
    }

    /**
     * Compute sample size to use in bitmap decoding.
     *
     * @param options   bitmap options to use in the decoding
     * @param maxWidth  maximum width for size
     * @param maxHeight maximum height for size
     */
    public static int computeSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int sampleSize = 1;
        // Sizes already within both limits keep a sample size of 1, so images are never scaled up.
        if (height > maxHeight || width > maxWidth) {
            // Doubling stops as soon as either side fits. A 4000x3000 image with limits 1000x1000
            // goes 1, 2, 4 and returns 4 once the height is 750. A 4000x1200 image stops at 2
            // because the height is then 600, which leaves the width at 2000.
            while (height / sampleSize > maxHeight && width / sampleSize > maxWidth) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    //PRIVATE CONSTANTS
    private static final float F_SCALE = 1.0f;
}
