/*
 * Builds BackTypeNamePresenter instances for the object-provider registry. Each creation pulls a
 * session and a name resolver from the two injected providers.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;
import core.InstanceProvider;
import com.cyvaren.mobile.sdk._internal.extraction.ExtractionSession;
import com.cyvaren.mobile.sdk.naming.IdTypeNameResolver;

public final class BackTypeNamePresenterFactory implements ObjectProvider
{
    private final InstanceProvider<ExtractionSession> extractionProvider;

    private final InstanceProvider<IdTypeNameResolver> resolverProvider;

    /**
     * ObjectProvider needs this untyped entry point, so it delegates and both methods build the
     * presenter the same way.
     */
    @Override
    public Object get()
    {
        return createInstance();
    }

    public BackTypeNamePresenterFactory(InstanceProvider<ExtractionSession> extractionProvider, InstanceProvider<IdTypeNameResolver> resolverProvider)
    {
        this.extractionProvider = extractionProvider;
        this.resolverProvider = resolverProvider;
    }

    /**
     * Both providers are asked on every call, so whether presenters share a session depends on how
     * those providers are scoped.
     */
    public BackTypeNamePresenter createInstance()
    {
        return new BackTypeNamePresenter(extractionProvider.get(), resolverProvider.get());
    }

    public static BackTypeNamePresenterFactory of(InstanceProvider<ExtractionSession> extractionProvider, InstanceProvider<IdTypeNameResolver> resolverProvider)
    {
        return new BackTypeNamePresenterFactory(extractionProvider, resolverProvider);
    }
}
