/*
 * Carries the outcome of a quick extraction: the sources that produced fields, the merged data
 * fields, an optional image field and an optional exception. The fields list is required, while
 * sources and exception may be absent, and the exception can be replaced later through
 * setException.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.quick;

import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.ImageField;
import com.cyvaren.mobile.sdk.extraction.ExtractionResult;

import java.util.List;

import dagger.internal.Preconditions;

public class QuickExtractionResult implements ExtractionResult {

    /**
     * Never an empty list: the constructor turns an empty list into null, so a null check is
     * enough to tell whether any source contributed.
     */
    private List<FieldSource> sources;
    private final List<DataField> fields;
    private final ImageField imageField;
    /**
     * Not final, because setException can attach or replace the error after the result is built.
     */
    private Exception exception;

    /**
     * Leaves sources as null for results that carry no source information.
     */
    public QuickExtractionResult(List<DataField> fields, ImageField imageField, Exception exception) {
        this(null, fields, imageField, exception);
    }

    public QuickExtractionResult(List<FieldSource> sources, List<DataField> fields, ImageField imageField, Exception exception) {
        // Null stays null and an empty list becomes null; for example, an empty list of sources is
        // stored as null while [MRZ] is kept as given.
        this.sources = sources == null || !sources.isEmpty() ? sources : null;
        // Fields must be non-null, so even a result with nothing extracted needs an empty list.
        this.fields = Preconditions.checkNotNull(fields);
        this.imageField = imageField;
        this.exception = exception;
    }

    @Override
    public List<FieldSource> getSources() {
        return sources;
    }

    @Override
    public List<DataField> getFields() {
        return fields;
    }

    @Override
    public ImageField getImageField() {
        return imageField;
    }

    @Override
    public Exception getException() {
        return exception;
    }

    /**
     * Overwrites any exception given at construction; passing null clears it.
     */
    public void setException(Exception exception) {
        this.exception = exception;
    }
}
