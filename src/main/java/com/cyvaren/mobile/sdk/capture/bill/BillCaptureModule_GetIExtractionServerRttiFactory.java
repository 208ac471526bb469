/*
 * Supplies the RTTI IExtractionServer. get() pulls an RttiBillExtractor from its provider and
 * passes it through BillCaptureModule.getIExtractionServerRtti, refusing a null result. create
 * wraps the constructor, and the static proxy repeats the module call on a caller-given extractor.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

import app.core.ObjectProvider;
import app.core.Preconditions;
import app.core.Provider2;

public final class BillCaptureModule_GetIExtractionServerRttiFactory implements ObjectProvider<IExtractionServer> {
    private final BillCaptureModule module;
    /**
     * Each get() asks this provider again, so it alone decides whether extractors are shared.
     */
    private final Provider2<RttiBillExtractor> rttiExtractionServerProvider;

    public BillCaptureModule_GetIExtractionServerRttiFactory(BillCaptureModule module, Provider2<RttiBillExtractor> rttiExtractionServerProvider) {
        this.module = module;
        this.rttiExtractionServerProvider = rttiExtractionServerProvider;
    }

    @Override
    public IExtractionServer get() {
        // A null from the module fails checkNotNull with the given message instead of being
        // returned.
        return Preconditions.checkNotNull(this.module.getIExtractionServerRtti(this.rttiExtractionServerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static BillCaptureModule_GetIExtractionServerRttiFactory create(BillCaptureModule module, Provider2<RttiBillExtractor> rttiExtractionServerProvider) {
        return new BillCaptureModule_GetIExtractionServerRttiFactory(module, rttiExtractionServerProvider);
    }

    /**
     * Skips the provider: the caller's extractor goes straight to the module, with the same null
     * check on the result.
     */
    public static IExtractionServer proxyGetIExtractionServerRtti(BillCaptureModule instance, RttiBillExtractor rttiBillExtractor) {
        return Preconditions.checkNotNull(instance.getIExtractionServerRtti(rttiBillExtractor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
