/*
 * Produces an IdLabelRecord by giving the module's provideExtractionIdKFallback a
 * TracingDocumentValidator and an existing IdLabelRecord, each from its own provider. The input
 * and output share a type. Callers get whatever record the module returns, which may or may not be
 * the injected one. get() and provideIdLabel() share this path, and the static provideFromModule
 * repeats it for objects already in hand.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import core.Checks;
import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdLabelRecord;
import com.cyvaren.mobile.sdk.trace.TracingDocumentValidator;

public final class IdLabelFactory implements ObjectProvider {
    private final ExtractionModule module;
    /**
     * Despite its name, this supplies the TracingDocumentValidator passed to the module first.
     */
    private final Provider2<TracingDocumentValidator> labelContext;
    private final Provider2<IdLabelRecord> labelRecord;

    @Override
    public Object get() {
        return this.provideIdLabel();
    }

    public IdLabelFactory(final ExtractionModule module, final Provider2<TracingDocumentValidator> labelContext, final Provider2<IdLabelRecord> labelRecord) {
        this.module = module;
        this.labelContext = labelContext;
        this.labelRecord = labelRecord;
    }

    public IdLabelRecord provideIdLabel() {
        // Both providers are read on every call, validator before record, to match the module's
        // parameter order. The returned record is passed to Checks.checkNotNull with the
        // non-nullable message.
        return Checks.checkNotNull(this.module.provideExtractionIdKFallback(this.labelContext.get(), this.labelRecord.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static IdLabelFactory create(final ExtractionModule module, final Provider2<TracingDocumentValidator> labelContext, final Provider2<IdLabelRecord> labelRecord) {
        return new IdLabelFactory(module, labelContext, labelRecord);
    }

    /**
     * Static variant for callers holding both objects; keep the validator first, as the module
     * expects.
     */
    public static IdLabelRecord provideFromModule(final ExtractionModule module, final TracingDocumentValidator tracing_document_validator, final IdLabelRecord id_label_record) {
        return Checks.checkNotNull(module.provideExtractionIdKFallback(tracing_document_validator, id_label_record), "Cannot return null from a non-@Nullable @Provides method");
    }
}
