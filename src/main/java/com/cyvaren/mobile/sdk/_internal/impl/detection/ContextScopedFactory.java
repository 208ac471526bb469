/*
 * Supplies a new GPUImageProcessor on every request. The only state is the Context provider, which
 * createEngine queries each time, so nothing is cached between calls.
 */
package com.cyvaren.mobile.sdk._internal.impl.detection;

import android.content.Context;

import com.cyvaren.kmc.ken.engines.gpu.GPUImageProcessor;

import app.core.ObjectProvider;
import app.core.Provider2;

/**
 * Builds a GPUImageProcessor from the Context that the provider holds when get is called.
 */
public final class ContextScopedFactory implements ObjectProvider {
    private final Provider2<Context> context;

    @Override
    public Object get() {
        // This returns Object to satisfy ObjectProvider, but the value is always a new
        // GPUImageProcessor from createEngine.
        return createEngine();
    }

    public ContextScopedFactory(Provider2<Context> provider) {
        this.context = provider;
    }

    public GPUImageProcessor createEngine() {
        return new GPUImageProcessor(this.context.get());
    }

    public static ContextScopedFactory create(Provider2<Context> provider) {
        return new ContextScopedFactory(provider);
    }
}
