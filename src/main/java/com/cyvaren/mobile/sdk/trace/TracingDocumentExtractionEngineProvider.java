/*
 * Wraps a DocumentExtractor2 from the given provider in a new TracingDocumentExtractionEngine on
 * each get() or createEngine() call, so the caller gets an extractor whose calls are traced.
 */
package com.cyvaren.mobile.sdk.trace;

import app.core.ObjectProvider;
import app.core.Provider2;

import com.cyvaren.mobile.sdk._internal.extraction.id.DocumentExtractor2;

public final class TracingDocumentExtractionEngineProvider implements ObjectProvider {

    private final Provider2<DocumentExtractor2> engineProvider;

    @Override
    public Object get() {
        return this.createEngine();
    }

    public TracingDocumentExtractionEngineProvider(Provider2<DocumentExtractor2> engineProvider) {
        this.engineProvider = engineProvider;
    }

    public TracingDocumentExtractionEngine createEngine() {
        return new TracingDocumentExtractionEngine(this.engineProvider.get());
    }

    /**
     * Static counterpart of the constructor, in the create style the other providers use.
     */
    public static TracingDocumentExtractionEngineProvider create(Provider2<DocumentExtractor2> engineProvider) {
        return new TracingDocumentExtractionEngineProvider(engineProvider);
    }
}
