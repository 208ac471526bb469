package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/**
 * Finds a field of a list by its name.
 */
public interface FieldMatcher {

    DataField findField(String name, List<DataField> fields);

    DataField matchField(String name, List<DataField> fields);
}
