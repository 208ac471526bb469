/*
 * Provides a fresh ReverseFieldListAdapter on each get or createInstance call, through one shared,
 * eagerly built factory object.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;

public final class ReverseFieldListAdapterFactory implements ObjectProvider
{
    @Override
    public Object get()
    {
        return createInstance();
    }

    public ReverseFieldListAdapter createInstance()
    {
        return new ReverseFieldListAdapter();
    }

    public static ReverseFieldListAdapterFactory getInstance()
    {
        return INSTANCE;
    }

    private static final ReverseFieldListAdapterFactory INSTANCE = new ReverseFieldListAdapterFactory();
}
