/*
 * Serves as the image-listener host for the back side. It hands the pipeline the context's main
 * page result and forwards each processed image to the listener's back-image callback. It holds no
 * fields, so one instance can serve several contexts.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.IIdImageProcessingListener;
import com.cyvaren.mobile.sdk.processing.PageResult;
import com.cyvaren.mobile.sdk.idprocessing.ImageProcessingListenerStep.ImageListenerHost;

import javax.inject.Inject;

public class BackImageNotifier implements ImageListenerHost
{
    @Inject
    public BackImageNotifier()
    {
    }

    @Override
    public PageResult getImageData(ExtractionContext context)
    {
        return context.getPageResult();
    }

    @Override
    public void onImageProcessed(IIdImageProcessingListener listener, Image image)
    {
        listener.onBackImageProcessed(image);
    }
}
