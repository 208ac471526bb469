/*
 * Generic classification host wired to the back side. It reads and writes the context's back
 * classification and back error, and also copies any non-null error into the front-field error.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.idprocessing.GenericClassificationStep.ClassificationHost;

import javax.inject.Inject;

public class ExtractionResultHandler implements ClassificationHost
{
    @Inject
    public ExtractionResultHandler()
    {
    }

    /**
     * Reads the back classification, not the main one.
     */
    @Override
    public ClassificationResult getClassification(ExtractionContext context)
    {
        return context.getBackClassification();
    }

    @Override
    public void setClassification(ExtractionContext context, ClassificationResult result)
    {
        context.setBackClassification(result);
    }

    @Override
    public Exception getError(ExtractionContext context)
    {
        return context.getBackError();
    }

    @Override
    public void setError(ExtractionContext context, Exception error)
    {
        context.setBackError(error);
        // A null error goes only to setBackError, so a success here leaves the front-field error
        // untouched.
        if (error != null)
        {
            context.setFrontFieldError(error);
        }
    }

    @Override
    public boolean hasError(ExtractionContext context)
    {
        return context.getFailures() == null || context.getFailures().isEmpty();
    }

}
