/*
 * Exposes an ExtractionEngineImpl as the ExtractionEngine interface by routing it through
 * ExtractionModule.provideExtractionEngine, with the module's result null-checked before it is
 * returned. The instance path reads the implementation from a provider; the static invokeModule
 * takes it directly.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.ExtractionEngine;
import com.cyvaren.mobile.sdk._internal.impl.extraction.ExtractionEngineImpl;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class ExtractionEngineProviderFactory implements ObjectProvider {
    private final ExtractionModule module;
    private final Provider2<ExtractionEngineImpl> engineProvider;

    @Override
    public Object get() {
        return provideExtractionEngine();
    }

    public ExtractionEngineProviderFactory(ExtractionModule module, Provider2<ExtractionEngineImpl> engine) {
        this.module = module;
        this.engineProvider = engine;
    }

    /**
     * Callers receive only the ExtractionEngine interface; the concrete object handed to the
     * module comes from engineProvider on each call.
     */
    public ExtractionEngine provideExtractionEngine() {
        return NullChecks.checkNotNull(this.module.provideExtractionEngine(engineProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ExtractionEngineProviderFactory create(ExtractionModule module, Provider2<ExtractionEngineImpl> engine) {
        return new ExtractionEngineProviderFactory(module, engine);
    }

    public static ExtractionEngine invokeModule(ExtractionModule instance, ExtractionEngineImpl engine) {
        return NullChecks.checkNotNull(instance.provideExtractionEngine(engine), "Cannot return null from a non-@Nullable @Provides method");
    }
}
