package com.cyvaren.mobile.sdk.fields;

import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/**
 * Gives the fields of a list the names a label calls for.
 */
public interface FieldStore {

    void nameFields(String label, List<DataField> fields);
}
