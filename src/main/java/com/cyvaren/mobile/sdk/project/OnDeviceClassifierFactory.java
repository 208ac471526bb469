/*
 * Produces OnDeviceClassifier objects. get() delegates to createClassifier(), which takes an
 * OnDeviceProvider from the wrapped provider each time and passes it to the classifier's
 * constructor. The static create() wraps a provider in a new factory.
 */
package com.cyvaren.mobile.sdk.project;

import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceProvider;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class OnDeviceClassifierFactory implements ObjectProvider
{

    private final Provider2<OnDeviceProvider> classifierProvider;

    public OnDeviceClassifierFactory(
            final Provider2<OnDeviceProvider> classifierProvider )
    {
        this.classifierProvider = classifierProvider;
    }

    @Override
    public Object get()
    {
        return createClassifier();
    }

    public OnDeviceClassifier createClassifier()
    {
        return new OnDeviceClassifier( classifierProvider.get() );
    }

    public static OnDeviceClassifierFactory create(
            final Provider2<OnDeviceProvider> classifierProvider )
    {
        return new OnDeviceClassifierFactory( classifierProvider );
    }
}
