/*
 * Produces OnDeviceExtractor objects. get() delegates to createExtractor(), which takes an
 * OnDeviceProvider from the wrapped provider on every call and passes it to the extractor's
 * constructor. The static create() wraps a provider in a new factory.
 */
package com.cyvaren.mobile.sdk.project;

import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceProvider;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class OnDeviceExtractorFactory implements ObjectProvider
{

    private final Provider2<OnDeviceProvider> extractorProvider;

    public OnDeviceExtractorFactory(
            final Provider2<OnDeviceProvider> extractorProvider )
    {
        this.extractorProvider = extractorProvider;
    }

    @Override
    public Object get()
    {
        return createExtractor();
    }

    public OnDeviceExtractor createExtractor()
    {
        return new OnDeviceExtractor( extractorProvider.get() );
    }

    public static OnDeviceExtractorFactory create(
            final Provider2<OnDeviceProvider> extractorProvider )
    {
        return new OnDeviceExtractorFactory( extractorProvider );
    }
}
