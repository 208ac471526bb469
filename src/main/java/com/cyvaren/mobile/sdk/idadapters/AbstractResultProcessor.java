/*
 * Holds an exception and a classification result through plain getters and setters for a
 * classification step host. It answers that step's request for input text with the context's
 * project name, and subclasses inherit both the state and that answer.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.idprocessing.ClassificationStep.ClassificationStepHost;

public abstract class AbstractResultProcessor implements ClassificationStepHost {

    private Exception processingException;

    private ClassificationResult documentClass;

    public Exception getException() {
        return processingException;
    }

    public void setException(Exception exception) {
        this.processingException = exception;
    }

    public ClassificationResult getDocumentClass() {
        return documentClass;
    }

    public void setDocumentClass(ClassificationResult documentClass) {
        this.documentClass = documentClass;
    }

    @Override
    public String getInputText(ExtractionContext extractionContext) {
        // The classification step receives the project name as its input, not any recognized text.
        return extractionContext.getProjectName();
    }
}
