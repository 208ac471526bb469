/*
 * Produces the ExtractionResultHandler by giving the ExtractionResultHandlerImpl from its provider
 * to ExtractionModule.provideExtractionResultHandler and passing the answer through
 * NullChecks.checkNotNull. get is the untyped ObjectProvider entry point and returns what
 * provideExtractionResult returns.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.ExtractionResultHandler;
import com.cyvaren.mobile.sdk._internal.impl.extraction.ExtractionResultHandlerImpl;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class ExtractionResultProviderFactory implements ObjectProvider {
    private final ExtractionModule module;
    /**
     * Source of the implementation; read anew on every provideExtractionResult call and never kept
     * in this class.
     */
    private final Provider2<ExtractionResultHandlerImpl> resultProvider;

    @Override
    public Object get() {
        return provideExtractionResult();
    }

    public ExtractionResultProviderFactory(ExtractionModule module,
                                           Provider2<ExtractionResultHandlerImpl> resultProvider) {
        this.module = module;
        this.resultProvider = resultProvider;
    }

    public ExtractionResultHandler provideExtractionResult(){
        return NullChecks.checkNotNull(this.module.provideExtractionResultHandler(resultProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ExtractionResultProviderFactory create(ExtractionModule module, Provider2<ExtractionResultHandlerImpl> resultProvider) {
        return new ExtractionResultProviderFactory(module, resultProvider);
    }

    /**
     * Static path taking the implementation directly; its null-check message matches the instance
     * path.
     */
    public static ExtractionResultHandler invokeModule(ExtractionModule instance,
                                                       ExtractionResultHandlerImpl result) {
        return NullChecks.checkNotNull(instance.provideExtractionResultHandler(result),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

}
