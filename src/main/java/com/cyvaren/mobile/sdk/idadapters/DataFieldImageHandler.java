/*
 * Host for the text extraction step. It supplies the document type, the back class id and the
 * page's front image, then records the image fields, their error and a readiness flag.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.idprocessing.TextExtractionStep.TextExtractionHost;

import java.util.List;

import javax.inject.Inject;

public class DataFieldImageHandler implements TextExtractionHost
{
    @Inject
    public DataFieldImageHandler()
    {
    }

    @Override
    public String getDocumentType(ExtractionContext context)
    {
        return context.getDocumentType();
    }

    @Override
    public String getLanguage(ExtractionContext context)
    {
        // Reports the back classification's class id as the language, or null when there is no
        // back classification.
        ClassificationResult classification = context.getBackClassification();

        if (classification != null)
        {
            return classification.getClassId();
        }
        return null;
    }

    @Override
    public Image getImage(ExtractionContext context)
    {
        return context.getPageResult().frontImage;
    }

    @Override
    public void setResult(ExtractionContext context, List<DataField> results, Exception error)
    {
        context.setImageFields(results);
        context.setFrontFieldError(error);

        // Readiness needs both an original image on the page and at least one result. For example,
        // an empty result list with an image present sets the flag to false.
        boolean hasImage = context.getPageResult().originalImage != null;
        boolean hasResults = results != null && results.size() > 0;

        context.setImageFieldsReady(hasImage && hasResults);
    }
}
