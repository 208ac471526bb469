package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

import javax.inject.Inject;

/**
 * Finds a field of a list by its name (case ignored; the first of equal names wins).
 */
public class FieldMatcher {

    @Inject
    public FieldMatcher() {
    }

    /**
     * Null when the list is null or holds no field of that name.
     */
    public DataField findField(String name, List<DataField> fields) {
        if (fields == null || name == null) {
            return null;
        }
        for (DataField field : fields) {
            if (field != null && name.equalsIgnoreCase(field.getName())) {
                return field;
            }
        }
        return null;
    }
}
