/*
 * Supplies AccessibilityViewAnnouncer objects through a generic provider interface. Each get or
 * createAnnouncer call asks the context provider again and builds a new announcer, with no caching
 * here.
 */
package com.cyvaren.mobile.sdk.capture;

import android.content.Context;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class AccessibilityViewAnnouncerFactory implements ObjectProvider
{
    private final Provider2<Context> contextProvider;

    @Override
    public Object get()
    {
        return createAnnouncer();
    }

    public AccessibilityViewAnnouncerFactory(Provider2<Context> contextProvider)
    {
        this.contextProvider = contextProvider;
    }

    public AccessibilityViewAnnouncer createAnnouncer()
    {
        return new AccessibilityViewAnnouncer(contextProvider.get());
    }

    /**
     * Static shorthand equivalent to calling the constructor.
     */
    public static AccessibilityViewAnnouncerFactory create(Provider2<Context> contextProvider)
    {
        return new AccessibilityViewAnnouncerFactory(contextProvider);
    }
}
