package com.cyvaren.mobile.sdk._internal.impl.detection;

import android.content.Context;

import app.core.ObjectProvider;
import app.core.Provider2;

/**
 * Builds an ExtractorBridge from the Context that the provider holds when get is called.
 */
public final class ContextScopedFactory implements ObjectProvider {
    private final Provider2<Context> context;

    @Override
    public Object get() {
        return createEngine();
    }

    public ContextScopedFactory(Provider2<Context> provider) {
        this.context = provider;
    }

    public ExtractorBridge createEngine() {
        // A new bridge is made on every call, and nothing is cached.
        return new ExtractorBridge(this.context.get());
    }

    public static ContextScopedFactory create(Provider2<Context> provider) {
        return new ContextScopedFactory(provider);
    }
}
