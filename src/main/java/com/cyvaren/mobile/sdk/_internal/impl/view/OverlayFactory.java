/*
 * Creates a new OverlayView from the provided Context on each get or createOverlay call; create is
 * a static wrapper around the constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class OverlayFactory implements ObjectProvider
{
    private final Provider2<Context> contextProvider;
    
    public OverlayFactory(final Provider2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }
    
    @Override
    public Object get() {
        return this.createOverlay();
    }
    
    public OverlayView createOverlay() {
        // The context provider is queried on every call, not cached.
        return new OverlayView(this.contextProvider.get());
    }
    
    public static OverlayFactory create(final Provider2<Context> contextProvider) {
        return new OverlayFactory(contextProvider);
    }
}
