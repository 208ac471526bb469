/*
 * Merges the front result fields with the back result fields, each wrapped as a one-element list
 * of lists, and stores the merged list on the context.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.idprocessing.FieldMergeStep;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ReverseFieldListAdapter implements FieldMergeStep.FieldMergeHost {

	@Override public List<List<DataField>> getPrimaryFieldLists(ExtractionContext ctx) {
		// A null front list is still wrapped, so the merge gets one null element, not an empty
		// list.
		return Collections.singletonList(ctx.getFrontResultFields());
	}

	@Override public List<List<DataField>> getSecondaryFieldLists(ExtractionContext ctx) {
		return Collections.singletonList(ctx.getBackResultFields());
	}

	@Override public void setFields(ExtractionContext ctx, List<DataField> fields, Exception exception) {
		// This merge never sets a data flag, and errors go to the general list.
		ctx.setMergedResultFields(fields);
		ctx.addError(exception);
	}

	@Inject public ReverseFieldListAdapter() { }

}
