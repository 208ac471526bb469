/*
 * Calls releaseResults on the front and back PageResults held by the context, such as those
 * CardImageExtractor sets, skipping any side whose result is null.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import javax.inject.Inject;

import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.processing.PageResult;

public class ImageReleaseStep extends ExtractionStep
{
	@Inject
	public ImageReleaseStep()
	{
	}

	@Override
	public void process(ExtractionContext context)
	{
		PageResult frontResult = context.getFrontResult();
		if (frontResult != null)
		{
			frontResult.releaseResults();
		}

		PageResult backResult = context.getBackResult();
		if (backResult != null)
		{
			backResult.releaseResults();
		}
	}
}
