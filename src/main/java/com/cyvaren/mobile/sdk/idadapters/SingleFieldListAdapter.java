/*
 * Merges the front comparison fields with the back comparison fields, each as a single set, and
 * stores the merged list and error on the context.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.idprocessing.FieldMergeStep;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class SingleFieldListAdapter implements FieldMergeStep.FieldMergeHost {

	@Override public List<List<DataField>> getPrimaryFieldLists(ExtractionContext ctx) {
		return Collections.singletonList(ctx.getFrontComparisonFields());
	}

	@Override public List<List<DataField>> getSecondaryFieldLists(ExtractionContext ctx) {
		return Collections.singletonList(ctx.getBackComparisonFields());
	}

	@Override public void setFields(ExtractionContext ctx, List<DataField> fields, Exception exception) {
		// Shares the merged-fields slot with the detail-field merge, and sets no data flag
		// whatever the result.
		ctx.setMergedFields(fields);
		ctx.addError(exception);
	}

	@Inject public SingleFieldListAdapter() { }

}
