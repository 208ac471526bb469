/*
 * Provides a fresh DataFieldHandler on each get or createInstance call, through one shared factory
 * object.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;

public final class DataFieldHandlerFactory implements ObjectProvider
{
    @Override
    public Object get()
    {
        return createInstance();
    }

    public DataFieldHandler createInstance()
    {
        return new DataFieldHandler();
    }

    public static DataFieldHandlerFactory getInstance()
    {
        return INSTANCE;
    }

    private static final DataFieldHandlerFactory INSTANCE = new DataFieldHandlerFactory();
}
