/*
 * Provides a fresh BarcodeListHandler on each get or createInstance call, through one shared
 * factory object.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;

public final class BarcodeListHandlerFactory implements ObjectProvider
{
    @Override
    public Object get()
    {
        return createInstance();
    }

    public BarcodeListHandler createInstance()
    {
        return new BarcodeListHandler();
    }

    public static BarcodeListHandlerFactory getInstance()
    {
        return INSTANCE;
    }

    private static final BarcodeListHandlerFactory INSTANCE = new BarcodeListHandlerFactory();
}
