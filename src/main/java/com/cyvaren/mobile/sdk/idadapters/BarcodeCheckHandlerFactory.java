/*
 * Provides a fresh BarcodeCheckHandler on each get or createInstance call, through one shared
 * factory object.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;

public final class BarcodeCheckHandlerFactory implements ObjectProvider
{
    @Override
    public Object get()
    {
        return createInstance();
    }

    public BarcodeCheckHandler createInstance()
    {
        return new BarcodeCheckHandler();
    }

    public static BarcodeCheckHandlerFactory getInstance()
    {
        return INSTANCE;
    }

    private static final BarcodeCheckHandlerFactory INSTANCE = new BarcodeCheckHandlerFactory();
}
