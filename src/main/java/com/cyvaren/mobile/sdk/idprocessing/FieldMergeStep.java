/*
 * Folds every non-empty field list from the host's primary lists and then its secondary lists into
 * one list through the field merger, and stores the outcome with any error. The accumulator starts
 * as null, so the first merge receives null as its existing fields. For example, primary [[a], []]
 * and secondary null give a single merge(null, [a]).
 */
package com.cyvaren.mobile.sdk.idprocessing;

import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMerger;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.Arrays;
import java.util.List;

public class FieldMergeStep extends ExtractionStep {

    public interface FieldMergeHost {

        void setFields(ExtractionContext context, List<DataField> fields, Exception exception);

        List<List<DataField>> getPrimaryFieldLists(ExtractionContext context);

        List<List<DataField>> getSecondaryFieldLists(ExtractionContext context);
    }

    private final FieldMerger fieldMerger;
    private final FieldMergeHost host;

    public FieldMergeStep(FieldMerger fieldMerger, FieldMergeHost host) {
        this.fieldMerger = fieldMerger;
        this.host = host;
    }

    @Override
    public void process(ExtractionContext context) {
        Exception error = null;
        List<DataField> fields = null;

        try {
            for (List<List<DataField>> fieldListList : Arrays.asList(host.getPrimaryFieldLists(context), host.getSecondaryFieldLists(context))) {
                if (fieldListList != null && fieldListList.size() > 0) {
                    for (List<DataField> fieldList : fieldListList) {
                        if (fieldList != null && fieldList.size() > 0) {
                            fields = fieldMerger.merge(fields, fieldList);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception stops further merging; fields then keeps the last successful merge and
            // is stored together with the error.
            error = e;
        }

        host.setFields(context, fields, error);
    }
}
