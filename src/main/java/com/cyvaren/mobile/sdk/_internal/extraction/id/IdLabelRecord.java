package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.android.abc.vrs.VrsImage;

/**
 * Checks and completes a document's fields against its type and class, in place.
 */
public interface IdLabelRecord {

    void validate(String documentType, String language, Document document, VrsImage vrsImage);
}
