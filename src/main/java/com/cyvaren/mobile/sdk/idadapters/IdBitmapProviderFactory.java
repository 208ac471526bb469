/*
 * Provides a fresh IdBitmapProvider on each get or createInstance call, through one shared factory
 * object.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;

public final class IdBitmapProviderFactory implements ObjectProvider
{
    @Override
    public Object get()
    {
        return createInstance();
    }

    public IdBitmapProvider createInstance()
    {
        return new IdBitmapProvider();
    }

    public static IdBitmapProviderFactory getInstance()
    {
        return INSTANCE;
    }

    private static final IdBitmapProviderFactory INSTANCE = new IdBitmapProviderFactory();
}
