/*
 * Guarantees a classification exists by applying a fixed "Unknown" result whenever the host
 * reports none. The host decides both whether a result is present and where an applied result is
 * stored. An existing result is never replaced.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.context.ExtractionContext;

public class UnknownClassificationFallback extends ExtractionStep
{
	public interface ClassificationHost
	{
		boolean hasResult(ExtractionContext context);

		void applyResult(ExtractionContext context, ClassificationResult result);
	}

	private final ClassificationHost host;

	public UnknownClassificationFallback(ClassificationHost host)
	{
		this.host = host;
	}

	@Override
	public void process(ExtractionContext context)
	{
		if (!host.hasResult(context))
		{
			// A new anonymous result is built on each call. It reports class id "Unknown" at full
			// confidence 1, so any later confidence check sees this fallback as certain.
			host.applyResult(context, new ClassificationResult()
			{
				@Override
				public String getClassId()
				{
					return "Unknown";
				}

				@Override
				public float getConfidence()
				{
					return 1f;
				}
			});
		}
	}
}
