/*
 * Builds FileResolverImpl instances for injection. get() delegates to createFileResolver(), which
 * asks the wrapped provider for an OnDeviceProvider on every call, and create() wraps a provider
 * in a new factory. If the provider returns null, the resolver's constructor throws
 * IllegalArgumentException.
 */
package com.cyvaren.mobile.sdk.project;

import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceProvider;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class FileResolverFactory implements ObjectProvider
{
    private final Provider2<OnDeviceProvider> extractorProvider;

    public FileResolverFactory(
            final Provider2<OnDeviceProvider> extractorProvider )
    {
        this.extractorProvider = extractorProvider;
    }

    @Override
    public Object get()
    {
        return createFileResolver();
    }

    public FileResolverImpl createFileResolver()
    {
        return new FileResolverImpl( extractorProvider.get() );
    }

    public static FileResolverFactory create(
            final Provider2<OnDeviceProvider> extractorProvider )
    {
        return new FileResolverFactory( extractorProvider );
    }
}
