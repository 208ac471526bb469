/*
 * Image field host that loads the bitmap from the page result's back result and returns the fields
 * already extracted into the context.
 */
package com.cyvaren.mobile.sdk.idadapters;

import android.graphics.Bitmap;

import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.idprocessing.ImageFieldExtractor.ImageFieldHost;

import java.util.List;

import javax.inject.Inject;

public class IdBitmapProvider implements ImageFieldHost
{
    @Inject
    public IdBitmapProvider()
    {
    }

    @Override
    public Bitmap loadBitmap(ExtractionContext context)
    {
        // Needs a page result whose backResult is set before this step runs.
        return context.getPageResult().backResult.getBitmap();
    }

    @Override
    public List<DataField> loadFields(ExtractionContext context)
    {
        return context.getFields();
    }
}
