/*
 * Creates DualResultHandler instances for the object-provider registry. On every creation it asks
 * its two providers for the fallback adapter and the US image presenter.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;
import core.InstanceProvider;

public final class DualResultHandlerFactory implements ObjectProvider
{
    private final InstanceProvider<com.cyvaren.mobile.sdk.idadapters.ClassificationFallbackAdapter> primaryProvider;

    private final InstanceProvider<com.cyvaren.mobile.sdk.idadapters.UsIdImagePresenter> secondaryProvider;

    /**
     * Delegates to createInstance so both entry points build the handler the same way.
     */
    @Override
    public Object get()
    {
        return createInstance();
    }

    public DualResultHandlerFactory(InstanceProvider<com.cyvaren.mobile.sdk.idadapters.ClassificationFallbackAdapter> primaryProvider, InstanceProvider<com.cyvaren.mobile.sdk.idadapters.UsIdImagePresenter> secondaryProvider)
    {
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
    }

    public DualResultHandler createInstance()
    {
        // Whether the handler sees the same presenter objects as the steps that fill them depends
        // on the providers' scoping, not on this factory.
        return new DualResultHandler(primaryProvider.get(), secondaryProvider.get());
    }

    public static DualResultHandlerFactory of(InstanceProvider<com.cyvaren.mobile.sdk.idadapters.ClassificationFallbackAdapter> primaryProvider, InstanceProvider<com.cyvaren.mobile.sdk.idadapters.UsIdImagePresenter> secondaryProvider)
    {
        return new DualResultHandlerFactory(primaryProvider, secondaryProvider);
    }
}
