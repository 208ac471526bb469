/*
 * Binds the id-type name lookup from TypeNamePresenterBase to a document's front side. It supplies
 * the main page result and records failures as front-field errors.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.mobile.sdk._internal.extraction.ExtractionSession;
import com.cyvaren.mobile.sdk.naming.IdTypeNameResolver;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.processing.PageResult;

import javax.inject.Inject;

public class FrontTypeNamePresenter extends TypeNamePresenterBase
{
    @Inject
    public FrontTypeNamePresenter(ExtractionSession extractionSession, IdTypeNameResolver typeNames)
    {
        super(extractionSession, typeNames);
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
