/*
 * Provides a fresh BackImageNotifier on each get or createInstance call, through one shared
 * factory object.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;

public final class BackImageNotifierFactory implements ObjectProvider
{
    @Override
    public Object get()
    {
        return createInstance();
    }

    public BackImageNotifier createInstance()
    {
        return new BackImageNotifier();
    }

    /**
     * Returns the same eagerly built factory every time.
     */
    public static BackImageNotifierFactory getInstance()
    {
        return INSTANCE;
    }

    private static final BackImageNotifierFactory INSTANCE = new BackImageNotifierFactory();
}
