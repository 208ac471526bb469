/*
 * Classification result processor for the front image. It supplies the page's front image and
 * stores the resulting class and error through inherited setters. For US documents with an
 * original image, it supplies no image and stores a null class instead.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;

import javax.inject.Inject;

public class UsIdImagePresenter extends AbstractResultProcessor
{
    @Inject
    public UsIdImagePresenter()
    {
    }

    @Override
    public Image getImage(ExtractionContext context)
    {
        if (isUsRegionImageAvailable(context))
        {
            return null;
        }
        return context.getPageResult().frontImage;
    }

    @Override
    public void onResult(ExtractionContext context, ClassificationResult result, Exception error)
    {
        // The check is repeated here so a result arriving for a skipped US page is still
        // discarded.
        if (isUsRegionImageAvailable(context))
        {
            setDocumentClass(null);
        }
        else
        {
            setDocumentClass(result);
        }
        // The error is kept in both branches.
        setException(error);
    }

    // For US documents with an original image, this step is skipped and yields no class.
    private boolean isUsRegionImageAvailable(ExtractionContext context)
    {
        return context.getPageResult().originalImage != null && context.isRegion(IdRegion.US);
    }
}
