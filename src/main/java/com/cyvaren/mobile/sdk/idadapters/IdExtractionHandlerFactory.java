/*
 * Creates IdExtractionHandler instances, each built from whatever FieldMatcher the injected
 * provider returns at creation time.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;
import core.InstanceProvider;

public final class IdExtractionHandlerFactory implements ObjectProvider
{
    private final InstanceProvider<com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher> sourceProvider;

    @Override
    public Object get()
    {
        return createInstance();
    }

    public IdExtractionHandlerFactory(InstanceProvider<com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher> sourceProvider)
    {
        this.sourceProvider = sourceProvider;
    }

    /**
     * The provider is queried on every call, so this factory keeps no matcher of its own and adds
     * no caching.
     */
    public IdExtractionHandler createInstance()
    {
        return new IdExtractionHandler(sourceProvider.get());
    }

    public static IdExtractionHandlerFactory of(InstanceProvider<com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher> sourceProvider)
    {
        return new IdExtractionHandlerFactory(sourceProvider);
    }
}
