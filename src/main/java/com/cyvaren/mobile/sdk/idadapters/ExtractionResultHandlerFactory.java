/*
 * Provides a fresh ExtractionResultHandler on each get or createInstance call, through one shared
 * factory object.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;

public final class ExtractionResultHandlerFactory implements ObjectProvider
{
    @Override
    public Object get()
    {
        return createInstance();
    }

    public ExtractionResultHandler createInstance()
    {
        return new ExtractionResultHandler();
    }

    public static ExtractionResultHandlerFactory getInstance()
    {
        return INSTANCE;
    }

    private static final ExtractionResultHandlerFactory INSTANCE = new ExtractionResultHandlerFactory();
}
