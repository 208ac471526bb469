/*
 * Hands the page's processed image to the context's image-processing listener through the host. It
 * prefers the perfected front image with its converted backResult. If that conversion has no
 * bitmap, or no perfection happened, it wraps frontResult's bitmap in a new Image carrying the
 * original's DPI and metadata. Nothing is delivered without a listener, page data, a bitmap and an
 * image.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.Engine;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.IIdImageProcessingListener;
import com.cyvaren.mobile.sdk.processing.PageResult;

import javax.inject.Inject;

public class ImageProcessingListenerStep extends ExtractionStep {

    public interface ImageListenerHost {
        PageResult getImageData(ExtractionContext context);
        void onImageProcessed(IIdImageProcessingListener callback, Image image);
    }

    private final ImageListenerHost host;

    @Inject
    public ImageProcessingListenerStep(ImageListenerHost host) {
        this.host = host;
    }

    @Override
    public void process(ExtractionContext context) {

        IIdImageProcessingListener callback = context.getImageProcessingListener();
        PageResult data = host.getImageData(context);

        if (callback == null || data == null) {
            return;
        }

        Image image = data.frontImage;
        Engine.ConvertedImage processedImage = data.backResult;
        Bitmap frontImage = bitmapOf(processedImage);

        // Identity comparison: frontImage being the same object as originalImage means the
        // copy-original path ran, so the conversion of the original is used instead.
        if (frontImage == null || image == data.originalImage) {
            processedImage = data.frontResult;
            frontImage = bitmapOf(processedImage);
          // If building the Image fails, image keeps its previous value; a failure after
          // construction leaves the new Image without the copied DPI or metadata.
          try {
            image = new Image( frontImage );
            Image.FriendI friend = image.new FriendI( "com.cyvaren" );
            friend.setImageDPI( data.originalImage.getImageDPI() );
            friend.setImageMetaData( data.originalImage.getImageMetaData() );
          }
          catch (Throwable exception) {
          }
        }

        if (frontImage == null || image == null) {
            return;
        }

        // processedImage is non-null here because a non-null bitmap only comes from a non-null
        // conversion.
        processedImage.setRecyclable( false );

        host.onImageProcessed(callback, image);
    }

    private static Bitmap bitmapOf(Engine.ConvertedImage processedImage) {
        return processedImage == null ? null : processedImage.getBitmap();
    }
}
