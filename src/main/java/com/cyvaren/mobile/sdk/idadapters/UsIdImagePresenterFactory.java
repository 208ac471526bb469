/*
 * Provides a fresh UsIdImagePresenter on each get or createInstance call, through one shared
 * factory object.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;

public final class UsIdImagePresenterFactory implements ObjectProvider
{
    @Override
    public Object get()
    {
        return createInstance();
    }

    public UsIdImagePresenter createInstance()
    {
        return new UsIdImagePresenter();
    }

    public static UsIdImagePresenterFactory getInstance()
    {
        return INSTANCE;
    }

    private static final UsIdImagePresenterFactory INSTANCE = new UsIdImagePresenterFactory();
}
