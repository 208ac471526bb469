/*
 * Wraps the DocumentExtractor bound with ExtractorQualifier so each extractDocument call runs
 * inside a Tracer under a fixed label. The Document the wrapped extractor produced is returned as
 * is.
 */
package com.cyvaren.mobile.sdk.trace;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.extraction.id.DocumentExtractor;
import com.cyvaren.mobile.sdk.qualifiers.ExtractorQualifier;

import javax.inject.Inject;

public class TracingDocumentDeserializer implements DocumentExtractor {

    private final DocumentExtractor delegate;

    public static DocumentExtractor unwrap(TracingDocumentDeserializer wrapper) {
        return wrapper.delegate;
    }

    @Inject
    public TracingDocumentDeserializer(@ExtractorQualifier DocumentExtractor delegate) {
        this.delegate = delegate;
    }

    @Override
    public Document extractDocument(final Image image) {
        // The label stays the same whatever the delegate's class, so all traces from this wrapper
        // share one name.
        return (Document) new Tracer<>().trace("VrsDocumentDeserializer.deserialize()", new Tracer.Work() {
            @Override
            public Document run() {
                return unwrap(TracingDocumentDeserializer.this).extractDocument(image);
            }
        });
    }
}
