package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/**
 * Merges two readings of a document's fields into one list.
 */
public interface FieldMerger {

    List<DataField> merge(List<DataField> first, List<DataField> second);
}
