package com.cyvaren.mobile.sdk.fieldfilter;

import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/**
 * Replaces the named field of a list by what the mapper makes of it.
 */
public interface FieldFilter {

    void replaceField(List<DataField> fields, String fieldName, FieldMapper mapper);

    interface FieldMapper {
        DataField map(DataField field);
    }
}
