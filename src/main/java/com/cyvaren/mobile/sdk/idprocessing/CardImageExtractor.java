/*
 * Wraps the front and back images from the extraction parameters in new PageResult objects and
 * stores them on the context as the front and back results.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import javax.inject.Inject;

import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.processing.PageResult;

public class CardImageExtractor extends ExtractionStep
{
	@Inject
	public CardImageExtractor()
	{
	}

	@Override
	public void process(ExtractionContext context)
	{
		// Both results are always set, replacing any earlier ones, even when the parameters hold
		// no image for a side.
		PageResult frontResult = new PageResult(context.getExtractionParameters().getFrontImage());
		context.setFrontResult(frontResult);

		PageResult backResult = new PageResult(context.getExtractionParameters().getBackImage());
		context.setBackResult(backResult);
	}
}
