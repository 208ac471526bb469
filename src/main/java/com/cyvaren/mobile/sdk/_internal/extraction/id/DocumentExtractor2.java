package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.android.abc.document.Field;

import java.util.ArrayList;

/**
 * Reads the fields of a document of a type (region) and class (language model) from its pages.
 */
public interface DocumentExtractor2 {

    ArrayList<Field> extract(String documentType, String language, Document document);
}
