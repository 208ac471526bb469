/*
 * Wraps the DocumentExtractor2 bound with ExtractorQualifier so each extract call runs inside a
 * Tracer under a fixed label. Document type, language and document pass to the delegate unchanged,
 * and its field list is returned.
 */
package com.cyvaren.mobile.sdk.trace;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.android.abc.document.Field;
import com.cyvaren.mobile.sdk._internal.extraction.id.DocumentExtractor2;
import com.cyvaren.mobile.sdk.qualifiers.ExtractorQualifier;

import java.util.ArrayList;

import javax.inject.Inject;

public class TracingDocumentExtractionEngine implements DocumentExtractor2 {
    private final DocumentExtractor2 delegate;

    public static DocumentExtractor2 unwrap(TracingDocumentExtractionEngine wrapper) {
        return wrapper.delegate;
    }

    @Inject
    public TracingDocumentExtractionEngine(@ExtractorQualifier DocumentExtractor2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public ArrayList<Field> extract(final String documentType, final String language, final Document document) {
        // The anonymous Work reads the final parameters, and the raw cast restores the ArrayList
        // type that passing through the tracer drops.
        return (ArrayList) new Tracer<>().trace("IdDocumentExtractionEngine.extract()", new Tracer.Work() {
            @Override
            public ArrayList<Field> run() {
                return unwrap(TracingDocumentExtractionEngine.this).extract(documentType, language, document);
            }
        });
    }
}
