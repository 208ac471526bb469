/*
 * Produces a pipeline Component by giving the module's provideFrontBarcodeStringStage an
 * IdDocumentRecord and a BarcodeResultAdapter, each from its own provider. IdDocumentRecord is the
 * type IdDocumentFactory returns from provideExtractionIdA. get() and provideScanEngine() share
 * one path. The static provideFromModule serves callers that already hold both inputs.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import core.Checks;
import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentRecord;
import com.cyvaren.mobile.sdk.pipeline.Component;
import com.cyvaren.mobile.sdk.idadapters.BarcodeResultAdapter;

public final class ScanEngineFactory implements ObjectProvider {
    private final ExtractionModule module;
    private final Provider2<IdDocumentRecord> documentRecord;
    /**
     * Despite its name, this holds a BarcodeResultAdapter, passed to the module second.
     */
    private final Provider2<BarcodeResultAdapter> captureOptions;

    @Override
    public Object get() {
        return this.provideScanEngine();
    }

    public ScanEngineFactory(final ExtractionModule module, final Provider2<IdDocumentRecord> documentRecord, final Provider2<BarcodeResultAdapter> captureOptions) {
        this.module = module;
        this.documentRecord = documentRecord;
        this.captureOptions = captureOptions;
    }

    public Component provideScanEngine() {
        // Both providers are read on every call, record before adapter, to match the module's
        // parameter order. Whether repeated calls share one Component depends on the providers and
        // the module. The result goes through Checks.checkNotNull with the non-nullable message.
        return Checks.checkNotNull(this.module.provideFrontBarcodeStringStage(this.documentRecord.get(), this.captureOptions.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ScanEngineFactory create(final ExtractionModule module, final Provider2<IdDocumentRecord> documentRecord, final Provider2<BarcodeResultAdapter> captureOptions) {
        return new ScanEngineFactory(module, documentRecord, captureOptions);
    }

    /**
     * Static variant taking ready instances in the same order as provideFrontBarcodeStringStage.
     */
    public static Component provideFromModule(final ExtractionModule module, final IdDocumentRecord id_document_record, final BarcodeResultAdapter barcode_result_adapter) {
        return Checks.checkNotNull(module.provideFrontBarcodeStringStage(id_document_record, barcode_result_adapter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
