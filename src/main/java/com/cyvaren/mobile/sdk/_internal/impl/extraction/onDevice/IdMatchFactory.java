/*
 * Produces a DocumentMatcher by handing the module's provideExtractionIdIFallback a
 * TracingDocumentDeserializer and a DocumentMatcher, each pulled from its own provider. The output
 * type matches the second input, and callers receive whichever matcher the module returns. get()
 * and provideIdMatch() share one path. The static provideFromModule serves callers that already
 * hold both objects.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import core.Checks;
import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk._internal.extraction.id.DocumentMatcher;
import com.cyvaren.mobile.sdk.trace.TracingDocumentDeserializer;

public final class IdMatchFactory implements ObjectProvider {
    private final ExtractionModule module;
    /**
     * Despite its name, this holds the TracingDocumentDeserializer, which the module takes as its
     * first argument.
     */
    private final Provider2<TracingDocumentDeserializer> matchContext;
    private final Provider2<DocumentMatcher> matchRecord;

    @Override
    public Object get() {
        return this.provideIdMatch();
    }

    public IdMatchFactory(final ExtractionModule module, final Provider2<TracingDocumentDeserializer> matchContext, final Provider2<DocumentMatcher> matchRecord) {
        this.module = module;
        this.matchContext = matchContext;
        this.matchRecord = matchRecord;
    }

    public DocumentMatcher provideIdMatch() {
        // Each call reads the deserializer and then the matcher from their providers, matching the
        // module's parameter order. The result goes through Checks.checkNotNull with the
        // non-nullable message.
        return Checks.checkNotNull(this.module.provideExtractionIdIFallback(this.matchContext.get(), this.matchRecord.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static IdMatchFactory create(final ExtractionModule module, final Provider2<TracingDocumentDeserializer> matchContext, final Provider2<DocumentMatcher> matchRecord) {
        return new IdMatchFactory(module, matchContext, matchRecord);
    }

    /**
     * Static form taking ready instances in the same order as the module method.
     */
    public static DocumentMatcher provideFromModule(final ExtractionModule module, final TracingDocumentDeserializer tracing_document_deserializer, final DocumentMatcher document_matcher) {
        return Checks.checkNotNull(module.provideExtractionIdIFallback(tracing_document_deserializer, document_matcher), "Cannot return null from a non-@Nullable @Provides method");
    }
}
