/*
 * Binds the class-id profile lookup from the base class to a document's back side. It feeds that
 * lookup the back page result and sends failures to the back-field error slot.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.mobile.sdk._internal.extraction.ExtractionSession;
import com.cyvaren.mobile.sdk.naming.IdTypeNameResolver;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.processing.PageResult;

import javax.inject.Inject;

public class BackClassIdPresenter extends ClassIdPresenterBase
{
    @Inject
    public BackClassIdPresenter(ExtractionSession extractionSession, IdTypeNameResolver classNames)
    {
        super(extractionSession, classNames);
    }

    /**
     * Supplies the back page result, where the front variant supplies the main page result.
     */
    @Override
    public PageResult getImageData(ExtractionContext context)
    {
        return context.getBackPageResult();
    }

    @Override
    public void onError(ExtractionContext context, Exception error)
    {
        context.setBackFieldError(error);
    }
}
