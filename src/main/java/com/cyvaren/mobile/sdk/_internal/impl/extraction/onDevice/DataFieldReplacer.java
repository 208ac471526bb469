/*
 * Replaces one named field inside a caller's list in place: the injected FieldMatcher locates the
 * field by name and the mapper decides its replacement. A null list is ignored. Returning the same
 * instance leaves the list untouched, returning null deletes the field, and any other result swaps
 * it out.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.fieldfilter.FieldFilter;
import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

import javax.inject.Inject;

public class DataFieldReplacer implements FieldFilter {

    private FieldMatcher fieldSelector;

    @Inject
    public DataFieldReplacer(FieldMatcher fieldSelector) {
        this.fieldSelector = fieldSelector;
    }

    @Override
    public void replaceField(List<DataField> fields, String fieldName, FieldMapper mapper) {
        if (fields == null) {
            return;
        }

        DataField originalField = fieldSelector.findField(fieldName, fields);
        DataField updatedField = mapper.map(originalField);
        // Identity comparison, not equals, so a mapper must return the exact instance it received
        // to signal no change.
        if (updatedField == originalField) {
            return;
        }
        // The old field is removed before the null check, so a null mapping deletes it; a non-null
        // replacement is appended at the end, not at the old position.
        fields.remove(originalField);
        if (updatedField == null) {
            return;
        }
        fields.add(updatedField);
    }

}
