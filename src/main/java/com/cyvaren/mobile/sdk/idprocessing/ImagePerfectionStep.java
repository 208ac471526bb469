/*
 * Prepares the processed images for a page held in the host's PageResult. A converted form of the
 * original is created once if absent. Then either the original itself is copied into the front
 * image slot, or the host's perfection profile is applied to the original and the result is
 * converted into backResult. process always calls onError afterwards, with null on success or with
 * the exception thrown while applying.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.Engine;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionSource;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.processing.PageResult;

import javax.inject.Inject;

public class ImagePerfectionStep extends ExtractionStep {

    public interface ImagePerfectionHost {
        PageResult getImageData(ExtractionContext context);
        boolean shouldCopyOriginal(ExtractionContext context);
        ImagePerfectionProfile getPerfectionProfile(ExtractionContext context);
        void onError(ExtractionContext context, Exception error);
    }

    private final IdExtractionSource imagePerfector;
    private final Engine processorFactory;
    private final ImagePerfectionHost host;

    @Inject
    public ImagePerfectionStep(ImagePerfectionHost host, IdExtractionSource imagePerfector, Engine processorFactory) {
        this.host = host;
        this.imagePerfector = imagePerfector;
        this.processorFactory = processorFactory;
    }

    @Override
    public void process(ExtractionContext context) {
        Exception error = null;
        try {
            applyPerfection(context);
        }
        catch (Exception ex) {
            error = ex;
        }
        host.onError(context, error);
    }

    private void applyPerfection(ExtractionContext context) {
        PageResult data = host.getImageData(context);
        boolean copyOriignal = host.shouldCopyOriginal(context);

        boolean hasExistingOriginal = data != null && data.originalImage != null;

        // Without page data or an original image nothing is touched, and onError still receives
        // null.
        if (!hasExistingOriginal) {
            return;
        }

        // An already-present frontResult is kept rather than converted again.
        boolean updateExistingFailure = data.frontResult != null;

        if (!updateExistingFailure) {
            data.frontResult = createProcessedImage(data.originalImage);
        }

        if (copyOriignal) {
            copyOriginalImage(data);
        }
        else {
            applyProfile(context, data);
        }
    }

    private void copyOriginalImage(PageResult data) {
        data.frontImage = data.originalImage;
        // Reuses the conversion of the original, so backResult and frontResult then refer to the
        // same object.
        data.backResult = data.frontResult;
    }

    private void applyProfile(ExtractionContext context, PageResult data) {
        ImagePerfectionProfile profile = host.getPerfectionProfile(context);

        // A null profile leaves frontImage and backResult as they were.
        if (profile != null) {
            data.frontImage = imagePerfector.processImage(profile, data.originalImage);
            data.backResult = createProcessedImage(data.frontImage);
        }
    }

    private Engine.ConvertedImage createProcessedImage(Image image) {

        Engine.ConvertedImage result = null;

        try {
            // A KmcRuntimeException from conversion yields null instead of failing the step; other
            // exceptions propagate to process and reach onError.
            result = processorFactory.convert(image);
        }
        catch (KmcRuntimeException e) {
        }

        return result;
    }

}
