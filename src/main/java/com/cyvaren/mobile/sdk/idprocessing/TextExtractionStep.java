/*
 * Runs OCR on the host's image for the host's document type and language, and stores the resulting
 * fields and error on the host. An image and a language are both required, otherwise nothing is
 * stored; the document type is passed through even when null. The OCR task is awaited
 * synchronously, so process returns only after the result is available.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldRecord;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

import javax.inject.Inject;

import app.core.Continuation;
import app.core.Holder;
import app.core.Task;

public class TextExtractionStep extends ExtractionStep {


    public interface TextExtractionHost {
        void setResult(ExtractionContext context, List<DataField> fields, Exception exception);

        String getDocumentType(ExtractionContext context);

        String getLanguage(ExtractionContext context);

        Image getImage(ExtractionContext context);
    }

    private final IdFieldRecord ocrEngine;
    private final TextExtractionHost host;

    @Inject
    public TextExtractionStep(IdFieldRecord ocrEngine, TextExtractionHost host) {
        this.ocrEngine = ocrEngine;
        this.host = host;
    }

    @Override
    public void process(ExtractionContext context) {
        Image image = host.getImage(context);
        String mode = host.getDocumentType(context);
        String language = host.getLanguage(context);

        if (image == null || language == null) {
            return;
        }

        // Holders carry the task's result and error out of the anonymous continuation, which can
        // only capture final variables.
        Holder<List<DataField>> result = new Holder<>();
        Holder<Exception> error = new Holder<>();

        runOcr(image, mode, language, result, error);

        // Result and error are passed exactly as the task or the interruption left them.
        host.setResult(context, result.get(), error.get());
    }

    private void runOcr(Image image, String mode,
                        String language,
                        final Holder<List<DataField>> result,
                        final Holder<Exception> error) {
        try {
            ocrEngine.extract(mode, language, image)
                    .continueWith(new Continuation<List<DataField>, Void>() {
                        @Override
                        public Void then(Task<List<DataField>> task) throws Exception {
                            result.set(task.getResult());
                            error.set(task.getError());
                            return null;
                        }
                    })
                    .waitForCompletion();
        }
        catch (InterruptedException ex) {
            // On interruption the result holder is left empty, so setResult gets null fields
            // together with the InterruptedException.
            error.set(ex);
        }
    }
}
