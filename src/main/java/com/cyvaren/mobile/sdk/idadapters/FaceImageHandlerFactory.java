/*
 * Provides a fresh FaceImageHandler on each get or createInstance call, through one shared factory
 * object.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;

public final class FaceImageHandlerFactory implements ObjectProvider
{
    @Override
    public Object get()
    {
        return createInstance();
    }

    public FaceImageHandler createInstance()
    {
        return new FaceImageHandler();
    }

    public static FaceImageHandlerFactory getInstance()
    {
        return INSTANCE;
    }

    private static final FaceImageHandlerFactory INSTANCE = new FaceImageHandlerFactory();
}
