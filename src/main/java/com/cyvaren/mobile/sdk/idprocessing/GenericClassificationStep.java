/*
 * Supplies a fixed "Generic" classification with confidence 1.0 when the host holds no
 * classification and reports no error. In that case the error is cleared; otherwise the host's
 * existing error is written back unchanged, so setError is called on every pass.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.context.ExtractionContext;

public class GenericClassificationStep extends ExtractionStep {

    public interface ClassificationHost {
        ClassificationResult getClassification(ExtractionContext context);
        Exception getError(ExtractionContext context);
        boolean hasError(ExtractionContext context);
        void setClassification(ExtractionContext context, ClassificationResult classificationResult);
        void setError(ExtractionContext context, Exception exception);
    }

    /**
     * One shared immutable instance is reused for every context.
     */
    private static final ClassificationResult genericClassification = new ClassificationResult() {
        @Override
        public String getClassId() {
            return "Generic";
        }

        @Override
        public float getConfidence() {
            return 1.0f;
        }
    };

    private final ClassificationHost host;

    public GenericClassificationStep(ClassificationHost host) {
        this.host = host;
    }

    @Override
    public void process(ExtractionContext context) {
        ClassificationResult classification = host.getClassification(context);
        Exception error = host.getError(context);

        // The check uses hasError rather than the fetched error, so a host reporting an error
        // keeps its missing classification even if getError returned null.
        if (classification == null && !host.hasError(context)) {
            classification =  genericClassification;
            host.setClassification(context, classification);
            error = null;
        }

        host.setError(context, error);
    }
}
