/*
 * Builds CaptureFeedback objects from a context and a bus, both taken from their providers at the
 * moment of each call. Both get and createHandler construct a fresh instance, so repeated calls
 * never return the same object.
 */
package com.cyvaren.mobile.sdk.capture;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.IBus;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class ContextBusFactory implements ObjectProvider
{
    private final Provider2<IBus> busProvider;

    private final Provider2<Context> contextProvider;

    @Override
    public Object get()
    {
        return createHandler();
    }

    public ContextBusFactory(Provider2<Context> contextProvider,
            Provider2<IBus> busProvider)
    {
        this.contextProvider = contextProvider;
        this.busProvider = busProvider;
    }

    public CaptureFeedback createHandler()
    {
        return new CaptureFeedback(contextProvider.get(), busProvider.get());
    }

    /**
     * Static shorthand for the constructor; note the argument order, with the context first and
     * the bus second.
     */
    public static ContextBusFactory create(Provider2<Context> contextProvider,
            Provider2<IBus> busProvider)
    {
        return new ContextBusFactory(contextProvider, busProvider);
    }
}
