/*
 * Supplies the KTA IExtractionServer. get() obtains a KtaBillExtractor from its provider and
 * returns whatever BillCaptureModule.getIExtractionServerKta makes of it, refusing null. create
 * wraps the constructor, and the static proxy makes the same call on an extractor passed straight
 * in.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

import app.core.ObjectProvider;
import app.core.Preconditions;
import app.core.Provider2;

public final class BillCaptureModule_GetIExtractionServerKtaFactory implements ObjectProvider<IExtractionServer> {
    private final BillCaptureModule module;
    /**
     * Asked again on each get(), so sharing of the KtaBillExtractor is decided by this provider.
     */
    private final Provider2<KtaBillExtractor> ktaExtractionServerProvider;

    public BillCaptureModule_GetIExtractionServerKtaFactory(BillCaptureModule module, Provider2<KtaBillExtractor> ktaExtractionServerProvider) {
        this.module = module;
        this.ktaExtractionServerProvider = ktaExtractionServerProvider;
    }

    @Override
    public IExtractionServer get() {
        // checkNotNull stops a null server from the module with the message shown.
        return Preconditions.checkNotNull(this.module.getIExtractionServerKta(this.ktaExtractionServerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static BillCaptureModule_GetIExtractionServerKtaFactory create(BillCaptureModule module, Provider2<KtaBillExtractor> ktaExtractionServerProvider) {
        return new BillCaptureModule_GetIExtractionServerKtaFactory(module, ktaExtractionServerProvider);
    }

    /**
     * Same module call and null check as get(), but the extractor comes from the caller instead of
     * the provider.
     */
    public static IExtractionServer proxyGetIExtractionServerKta(BillCaptureModule instance, KtaBillExtractor ktaBillExtractor) {
        return Preconditions.checkNotNull(instance.getIExtractionServerKta(ktaBillExtractor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
