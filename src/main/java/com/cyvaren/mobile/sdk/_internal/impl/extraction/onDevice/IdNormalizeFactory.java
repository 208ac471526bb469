/*
 * Yields a DocumentExtractor2 by handing the module's provideExtractionIdJFallback a
 * TracingDocumentExtractionEngine and a DocumentExtractor2. Each input is drawn from its own
 * provider. The output has the same type as the second input, so callers receive whichever
 * DocumentExtractor2 the module returns. get() and provideIdNormalize() share this route, and the
 * static provideFromModule covers callers that already hold both objects.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import core.Checks;
import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk._internal.extraction.id.DocumentExtractor2;
import com.cyvaren.mobile.sdk.trace.TracingDocumentExtractionEngine;

public final class IdNormalizeFactory implements ObjectProvider {
    private final ExtractionModule module;
    /**
     * Despite its name, this supplies the TracingDocumentExtractionEngine passed to the module
     * first.
     */
    private final Provider2<TracingDocumentExtractionEngine> normalizeContext;
    /**
     * Supplies the DocumentExtractor2 passed to the module second.
     */
    private final Provider2<DocumentExtractor2> normalizeRecord;

    @Override
    public Object get() {
        return this.provideIdNormalize();
    }

    public IdNormalizeFactory(final ExtractionModule module, final Provider2<TracingDocumentExtractionEngine> normalizeContext, final Provider2<DocumentExtractor2> normalizeRecord) {
        this.module = module;
        this.normalizeContext = normalizeContext;
        this.normalizeRecord = normalizeRecord;
    }

    public DocumentExtractor2 provideIdNormalize() {
        // Both providers are read on every call, engine before extractor, so per-call provider
        // behaviour carries through to the module. The module's result is passed to
        // Checks.checkNotNull with the non-nullable message.
        return Checks.checkNotNull(this.module.provideExtractionIdJFallback(this.normalizeContext.get(), this.normalizeRecord.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static IdNormalizeFactory create(final ExtractionModule module, final Provider2<TracingDocumentExtractionEngine> normalizeContext, final Provider2<DocumentExtractor2> normalizeRecord) {
        return new IdNormalizeFactory(module, normalizeContext, normalizeRecord);
    }

    /**
     * Static variant for callers that already have the engine and the extractor; the argument
     * order must follow the module method.
     */
    public static DocumentExtractor2 provideFromModule(final ExtractionModule module, final TracingDocumentExtractionEngine tracing_document_extraction_engine, final DocumentExtractor2 document_extractor2) {
        return Checks.checkNotNull(module.provideExtractionIdJFallback(tracing_document_extraction_engine, document_extractor2), "Cannot return null from a non-@Nullable @Provides method");
    }
}
