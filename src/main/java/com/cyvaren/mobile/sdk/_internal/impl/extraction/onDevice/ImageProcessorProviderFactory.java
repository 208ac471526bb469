/*
 * Supplies an IdTypeNameResolver by passing the Extractor2 from its provider to
 * ExtractionModule.provideIdTypeNameResolver, then null-checking the returned resolver. get,
 * provideImageProcessor and invokeModule all reach the same module method.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.naming.IdTypeNameResolver;
import com.cyvaren.mobile.sdk.project.Extractor2;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class ImageProcessorProviderFactory implements ObjectProvider {
    private final ExtractionModule module;
    /**
     * Provider of the Extractor2 input, queried once per provideImageProcessor call.
     */
    private final Provider2<Extractor2> processorProvider;

    @Override
    public Object get() {
        return provideImageProcessor();
    }

    public ImageProcessorProviderFactory(ExtractionModule module, Provider2<Extractor2> processorProvider) {
        this.module = module;
        this.processorProvider = processorProvider;
    }

    public IdTypeNameResolver provideImageProcessor() {
        return NullChecks.checkNotNull(module.provideIdTypeNameResolver(processorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ImageProcessorProviderFactory create(ExtractionModule module, Provider2<Extractor2> processorProvider) {
        return new ImageProcessorProviderFactory(module, processorProvider);
    }

    /**
     * Static form for a caller that already holds an Extractor2; null handling matches the
     * instance path.
     */
    public static IdTypeNameResolver invokeModule(ExtractionModule instance, Extractor2 processor) {
        return NullChecks.checkNotNull(instance.provideIdTypeNameResolver(processor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
