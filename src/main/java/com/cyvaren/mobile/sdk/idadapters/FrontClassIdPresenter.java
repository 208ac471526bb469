/*
 * Binds the class-id profile lookup from the base class to a document's front side. It feeds that
 * lookup the main page result and sends failures to the front-field error slot.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.mobile.sdk._internal.extraction.ExtractionSession;
import com.cyvaren.mobile.sdk.naming.IdTypeNameResolver;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.processing.PageResult;

import javax.inject.Inject;

public class FrontClassIdPresenter extends ClassIdPresenterBase
{
    @Inject
    public FrontClassIdPresenter(ExtractionSession extractionSession, IdTypeNameResolver classNames)
    {
        super(extractionSession, classNames);
    }

    /**
     * Supplies the main page result, where the back variant supplies the back page result.
     */
    @Override
    public PageResult getImageData(ExtractionContext context)
    {
        return context.getPageResult();
    }

    @Override
    public void onError(ExtractionContext context, Exception error)
    {
        context.setFrontFieldError(error);
    }
}
