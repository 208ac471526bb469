/*
 * Runs field recognition on the host's image and reports the outcome back to the host. process
 * first honours the host's skip flag and requires an image with a bitmap. It then blocks on the
 * asynchronous recognizer and hands the fields, image field and chosen error to onFieldsExtracted.
 * Finally it records on the context whether MRZ or barcode sources contributed.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdRegionRecord;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.ImageField;
import com.cyvaren.mobile.sdk.extraction.ExtractionResult;

import java.util.List;

import app.core.Continuation;
import app.core.Holder;
import app.core.Task;

public class FieldExtractionStep extends ExtractionStep {

    public interface FieldExtractionHost {
        Image getImage(ExtractionContext context);
        void onFieldsExtracted(ExtractionContext context, List<DataField> fields, ImageField imageField, Exception exception);
        boolean shouldSkip(ExtractionContext context);
        boolean isMultiPage(ExtractionContext context);
    }

    private final IdRegionRecord recognizer;
    private final FieldExtractionHost host;

    public FieldExtractionStep(IdRegionRecord recognizer, FieldExtractionHost host) {
        this.recognizer = recognizer;
        this.host = host;
    }

    @Override
    public void process(ExtractionContext context) {

        if (host.shouldSkip(context)) {
            return;
        }

        Image image = host.getImage(context);

        if (!hasImage(image)) {
            return;
        }

        boolean isMultiPage = host.isMultiPage(context);
        Holder<ExtractionResult> result = new Holder<>();
        Holder<Exception> error = new Holder<>();
        // recognize returns only after the task finishes; the holders carry values out because the
        // anonymous continuation can only capture final variables.
        recognize(image, isMultiPage, result, error);
        ExtractionResult extractionResult = result.get();
        // A task failure or interruption takes precedence over the exception stored inside the
        // extraction result.
        Exception exception = error.get() != null ? error.get() : extractionResult.getException();

        host.onFieldsExtracted(context, extractionResult.getFields(), extractionResult.getImageField(), exception);
        // This step only ever sets the flags to true and never clears them.
        markFlags(context, extractionResult.getSources());
    }

    private void markFlags(ExtractionContext context, List<ExtractionResult.FieldSource> sources) {
        if (sources != null) {
            if (sources.contains(ExtractionResult.FieldSource.MRZ)) {
                context.setMrzFound(true);
            }

            if (sources.contains(ExtractionResult.FieldSource.BARCODE)) {
                context.setBarcodeFound(true);
            }
        }
    }

    private boolean hasImage(Image image) {
        // An Image whose bitmap is null counts as absent, so the step then does nothing.
        return image != null && image.getImageBitmap() != null;
    }

    private void recognize(Image image, boolean isMultiPage, final Holder<ExtractionResult> result, final Holder<Exception> error) {
        try {
            recognizer.extract(image, isMultiPage)
                    .continueWith(new Continuation<ExtractionResult, Void>() {
                        @Override
                        public Void then(Task<ExtractionResult> task) throws Exception {
                            result.set(task.getResult());
                            error.set(task.getError());
                            return null;
                        }
                    })
                    .waitForCompletion();
        }
        catch (InterruptedException ex) {
            // An interrupted wait is reported as the error, and the result holder stays empty.
            error.set(ex);
        }
    }

}
