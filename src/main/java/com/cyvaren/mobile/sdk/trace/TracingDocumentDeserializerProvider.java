/*
 * Builds a new TracingDocumentDeserializer on each get() or createDeserializer() call, around a
 * DocumentExtractor fetched from the wrapped provider at that moment.
 */
package com.cyvaren.mobile.sdk.trace;

import app.core.ObjectProvider;
import app.core.Provider2;

import com.cyvaren.mobile.sdk._internal.extraction.id.DocumentExtractor;

public final class TracingDocumentDeserializerProvider implements ObjectProvider {
    private final Provider2<DocumentExtractor> deserializerProvider;

    @Override
    public Object get() {
        return this.createDeserializer();
    }

    public TracingDocumentDeserializerProvider(Provider2<DocumentExtractor> deserializerProvider) {
        this.deserializerProvider = deserializerProvider;
    }

    public TracingDocumentDeserializer createDeserializer() {
        return new TracingDocumentDeserializer(this.deserializerProvider.get());
    }

    /**
     * Static counterpart of the constructor, giving the same result as calling the constructor
     * with this provider.
     */
    public static TracingDocumentDeserializerProvider create(Provider2<DocumentExtractor> deserializerProvider) {
        return new TracingDocumentDeserializerProvider(deserializerProvider);
    }
}
