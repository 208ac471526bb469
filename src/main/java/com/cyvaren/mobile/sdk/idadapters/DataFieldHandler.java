/*
 * Host for asynchronous field extraction. It supplies the document type, the back class id and the
 * original page image, then stores the returned fields and error in the context.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.idprocessing.AsyncFieldExtractor.AsyncFieldHost;

import java.util.List;

import javax.inject.Inject;

public class DataFieldHandler implements AsyncFieldHost
{
    @Inject
    public DataFieldHandler()
    {
    }

    @Override
    public String getFirstInput(ExtractionContext context)
    {
        return context.getDocumentType();
    }

    @Override
    public String getSecondInput(ExtractionContext context)
    {
        ClassificationResult classification = context.getBackClassification();

        // No back classification gives a null second input.
        if (classification != null)
        {
            return classification.getClassId();
        }
        return null;
    }

    @Override
    public Image getImage(ExtractionContext context)
    {
        // Reads originalImage straight from the page result, so a page result must be present
        // before this step.
        return context.getPageResult().originalImage;
    }

    @Override
    public void onResult(ExtractionContext context, List<DataField> results, Exception error)
    {
        context.setFields(results);
        context.setFrontFieldError(error);

        // Readiness is flagged only for a call with no error and a non-null field list. An empty
        // list still counts as ready.
        if (error == null && results != null)
        {
            context.setFieldsReady(true);
        }
    }
}
