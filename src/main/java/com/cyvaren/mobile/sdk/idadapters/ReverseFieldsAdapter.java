/*
 * Merges the front detail fields with the back detail fields, each wrapped as a single set, and
 * stores the merged list and any error on the context.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.idprocessing.FieldMergeStep;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ReverseFieldsAdapter implements FieldMergeStep.FieldMergeHost {

	@Override public List<List<DataField>> getPrimaryFieldLists(ExtractionContext ctx) {
		return Collections.singletonList(ctx.getFrontDetailFields());
	}

	@Override public List<List<DataField>> getSecondaryFieldLists(ExtractionContext ctx) {
		return Collections.singletonList(ctx.getBackDetailFields());
	}

	@Override public void setFields(ExtractionContext ctx, List<DataField> fields, Exception exception) {
		// It writes the same merged-fields slot as the comparison-list merge, so whichever runs
		// later wins.
		ctx.setMergedFields(fields);
		ctx.addError(exception);
	}

	@Inject public ReverseFieldsAdapter() { }

}
