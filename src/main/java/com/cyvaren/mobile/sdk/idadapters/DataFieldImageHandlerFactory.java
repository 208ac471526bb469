/*
 * Provides a fresh DataFieldImageHandler on each get or createInstance call, through one shared
 * factory object.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;

public final class DataFieldImageHandlerFactory implements ObjectProvider
{
    @Override
    public Object get()
    {
        return createInstance();
    }

    public DataFieldImageHandler createInstance()
    {
        return new DataFieldImageHandler();
    }

    public static DataFieldImageHandlerFactory getInstance()
    {
        return INSTANCE;
    }

    private static final DataFieldImageHandlerFactory INSTANCE = new DataFieldImageHandlerFactory();
}
