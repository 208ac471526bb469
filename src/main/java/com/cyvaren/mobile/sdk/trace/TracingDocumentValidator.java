/*
 * Wraps the IdLabelRecord bound with ExtractorQualifier so each validate call runs inside a Tracer
 * under a fixed label. All four arguments are forwarded unchanged to the wrapped record.
 */
package com.cyvaren.mobile.sdk.trace;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.android.abc.vrs.VrsImage;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdLabelRecord;
import com.cyvaren.mobile.sdk.qualifiers.ExtractorQualifier;

import javax.inject.Inject;

public class TracingDocumentValidator implements IdLabelRecord {

    private final IdLabelRecord delegate;

    public static IdLabelRecord unwrap(TracingDocumentValidator wrapper) {
        return wrapper.delegate;
    }

    @Inject
    public TracingDocumentValidator(@ExtractorQualifier IdLabelRecord delegate) {
        this.delegate = delegate;
    }

    @Override
    public void validate(final String documentType, final String language, final Document document, final VrsImage vrsImage) {
        // Validation returns nothing, so the Work is typed Void and returns null only to fit its
        // signature, and the tracer's result is discarded.
        new Tracer<>().trace("IdDocumentValidationEngine.validate()", new Tracer.Work() {
            @Override
            public Void run() {
                unwrap(TracingDocumentValidator.this).validate(documentType, language, document, vrsImage);
                return null;
            }
        });
    }
}
