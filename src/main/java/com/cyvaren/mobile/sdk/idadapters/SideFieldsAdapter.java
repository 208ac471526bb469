/*
 * Merges the front fields with the back fields, each as a single set, and stores the merged side
 * fields and the error on the context.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.idprocessing.FieldMergeStep;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class SideFieldsAdapter implements FieldMergeStep.FieldMergeHost {

	@Override public List<List<DataField>> getPrimaryFieldLists(ExtractionContext ctx) {
		return Collections.singletonList(ctx.getFrontFields());
	}

	@Override public List<List<DataField>> getSecondaryFieldLists(ExtractionContext ctx) {
		return Collections.singletonList(ctx.getBackFields());
	}

	@Override public void setFields(ExtractionContext ctx, List<DataField> fields, Exception exception) {
		ctx.setMergedSideFields(fields);
		ctx.addError(exception);
		// A non-empty merge sets the text-data flag, not the extracted-data flag; an empty or null
		// result leaves it as it was.
		if (fields != null && fields.size() > 0) {
			ctx.setHasTextData(true);
		}
	}

	@Inject public SideFieldsAdapter() { }

}
