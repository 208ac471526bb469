/*
 * Turns an ExtractionPipelineImpl into the ExtractionPipeline type through
 * ExtractionModule.provideExtractionPipeline. get, provideExtractionPipeline and invokeModule all
 * end in the same module call, followed by a null check on its result.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.ExtractionPipeline;
import com.cyvaren.mobile.sdk._internal.impl.extraction.ExtractionPipelineImpl;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class ExtractionPipelineProviderFactory implements ObjectProvider {
    private final ExtractionModule module;

    /**
     * Queried once per provideExtractionPipeline call; this class keeps no pipeline of its own
     * between calls.
     */
    private final Provider2<ExtractionPipelineImpl> pipelineProvider;

    @Override
    public Object get() {
        return provideExtractionPipeline();
    }

    public ExtractionPipelineProviderFactory(ExtractionModule module,
                                             Provider2<ExtractionPipelineImpl> pipeline) {
        this.module = module;
        this.pipelineProvider = pipeline;
    }

    public ExtractionPipeline provideExtractionPipeline() {
        return NullChecks.checkNotNull(module.provideExtractionPipeline(pipelineProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ExtractionPipelineProviderFactory create(ExtractionModule module, Provider2<ExtractionPipelineImpl> pipeline) {
        return new ExtractionPipelineProviderFactory(module, pipeline);
    }

    /**
     * Lets a caller that already built the implementation skip the provider; a null from the
     * module meets the same check.
     */
    public static ExtractionPipeline invokeModule(ExtractionModule instance, ExtractionPipelineImpl pipeline) {
        return NullChecks.checkNotNull(instance.provideExtractionPipeline(pipeline), "Cannot return null from a non-@Nullable @Provides method");
    }

}
