/*
 * Feeds a field merge the intermediate field sets as primary and the secondary sets as secondary,
 * and stores the result as the combined secondary fields.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.idprocessing.FieldMergeStep;

import java.util.List;

import javax.inject.Inject;

public class MultiFieldListAdapter implements FieldMergeStep.FieldMergeHost {

	@Override public List<List<DataField>> getPrimaryFieldLists(ExtractionContext ctx) {
		return ctx.getIntermediateFieldSets();
	}

	@Override public List<List<DataField>> getSecondaryFieldLists(ExtractionContext ctx) {
		return ctx.getSecondaryFieldSets();
	}

	@Override public void setFields(ExtractionContext ctx, List<DataField> fields, Exception exception) {
		ctx.setCombinedSecondaryFields(fields);
		// Errors go to the merge error list, not the general one. A non-empty result turns the
		// extracted-data flag on, and an empty or null one leaves it unchanged.
		ctx.addMergeError(exception);
		if (fields != null && fields.size() > 0) {
			ctx.setHasExtractedData(true);
		}
	}

	@Inject public MultiFieldListAdapter() { }

}
