package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.idprocessing.ScoreCalculator;

import java.util.List;

import javax.inject.Inject;

/**
 * Gives the score calculator the front and back comparison field lists and stores the score it
 * computes on the context.
 */
public class FieldListAdapter implements ScoreCalculator.Helper {

	@Override public List<DataField> getFirstFields(ExtractionContext ctx) {
		// The front comparison list is the first input and the back comparison list is the second,
		// so the calculator compares front against back.
		return ctx.getFrontComparisonFields();
	}

	@Override public List<DataField> getSecondFields(ExtractionContext ctx) {
		return ctx.getBackComparisonFields();
	}

	@Override public void setScore(ExtractionContext ctx, double score) {
		ctx.setScore(score);
	}

	@Inject public FieldListAdapter() { }
}
