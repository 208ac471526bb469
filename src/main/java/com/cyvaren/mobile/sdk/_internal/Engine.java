package com.cyvaren.mobile.sdk._internal;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

import javax.inject.Inject;

/**
 * Turns SDK images into the bitmaps the recognition steps work on.
 */
public class Engine {

    @Inject
    public Engine() {
    }

    /**
     * An ARGB copy of the image's bitmap, owned by the caller until released.
     */
    public ConvertedImage convert(Image image) {
        Bitmap bitmap = image == null ? null : image.getImageBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION);
        }
        return new ConvertedImage(bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }

    /**
     * A bitmap made for processing; release it when done.
     */
    public static class ConvertedImage {
        private Bitmap bitmap;
        private boolean recyclable = true;

        public ConvertedImage(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        /**
         * A bitmap handed on to a listener is kept: release then leaves it alone.
         */
        public void setRecyclable(boolean recyclable) {
            this.recyclable = recyclable;
        }

        public void release() {
            if (bitmap != null && recyclable) {
                bitmap.recycle();
                bitmap = null;
            }
        }
    }
}
