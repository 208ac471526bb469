/*
 * The Helper picks the two field lists and the place where the score is stored, and FieldScorer
 * computes the number. The lists go to the scorer exactly as returned, with no null or region
 * checks, and any exception propagates to the caller.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import com.cyvaren.mobile.sdk._internal.extraction.id.FieldScorer;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

import javax.inject.Inject;

/**
 * Responsible for calculating extraction score from two lists of fields.
 */
public class ScoreCalculator extends ExtractionStep {

	private final Helper helper;

	private final FieldScorer scorer;

	@Inject
	public ScoreCalculator(Helper helper, FieldScorer scorer) {
		this.helper = helper;
		this.scorer = scorer;
	}


	@Override
	public void process(ExtractionContext context) {
		// Argument order matters: the Helper's first list is the scorer's first argument and its
		// second list is the scorer's second argument.
		double score = scorer.score(helper.getFirstFields(context), helper.getSecondFields(context));
		helper.setScore(context, score);
	}


	public interface Helper {

		List<DataField> getFirstFields(ExtractionContext context);

		List<DataField> getSecondFields(ExtractionContext context);

		void setScore(ExtractionContext context, double score);
	}
}
