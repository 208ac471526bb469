/*
 * Supplies ExtractionResolver objects. get() delegates to createResolver(), which fetches an
 * extraction engine provider from the wrapped Provider2 each time and hands it to the resolver's
 * constructor. The static create() builds the factory from a provider, and newResolver() skips the
 * provider and constructs a resolver from a ready dependency.
 */
package com.cyvaren.mobile.sdk.barcode;

import com.cyvaren.mobile.sdk._internal.ExtractionEngineProvider;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class ExtractionResolverFactory implements ObjectProvider
{
    private final Provider2<ExtractionEngineProvider> extractionEngineProvider;

    public ExtractionResolverFactory(
            final Provider2<ExtractionEngineProvider> extractionEngineProvider )
    {
        this.extractionEngineProvider = extractionEngineProvider;
    }

    @Override
    public Object get()
    {
        return createResolver();
    }

    public ExtractionResolver createResolver()
    {
        return new ExtractionResolver( extractionEngineProvider.get() );
    }

    public static ExtractionResolverFactory create(
            final Provider2<ExtractionEngineProvider> extractionEngineProvider )
    {
        return new ExtractionResolverFactory( extractionEngineProvider );
    }

    public static ExtractionResolver newResolver(
            final ExtractionEngineProvider extractionEngineProvider )
    {
        return new ExtractionResolver( extractionEngineProvider );
    }
}
