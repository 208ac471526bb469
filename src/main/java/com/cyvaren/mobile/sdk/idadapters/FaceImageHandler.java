/*
 * Host for a field extraction step that also yields a face image. It feeds the original page image
 * and tells the step to skip once a back classification exists. It then stores the face fields,
 * the face image and the error.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.ImageField;
import com.cyvaren.mobile.sdk.idprocessing.FieldExtractionStep.FieldExtractionHost;

import java.util.List;

import javax.inject.Inject;

public class FaceImageHandler implements FieldExtractionHost
{
    @Inject
    public FaceImageHandler()
    {
    }

    @Override
    public boolean shouldSkip(ExtractionContext context)
    {
        return context.getBackClassification() != null;
    }

    @Override
    public Image getImage(ExtractionContext context)
    {
        return context.getPageResult().originalImage;
    }

    @Override
    public boolean isMultiPage(ExtractionContext context)
    {
        // Returns the settings' face-image extraction flag.
        return context.getSettings().getExtractFaceImage();
    }

    @Override
    public void onFieldsExtracted(ExtractionContext context, List<DataField> dataFields, ImageField faceImage, Exception error)
    {
        context.setFaceFields(dataFields);
        // A null face image leaves any image field already on the context in place. The fields and
        // the error are written in every case.
        if (faceImage != null)
        {
            context.setImageField(faceImage);
        }
        context.setFrontFieldError(error);
    }
}
