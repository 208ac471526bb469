/*
 * Builds ExtractorSource instances. Each get or createStep call constructs a new one and fetches a
 * FieldMatcher from the supplied Provider2 on every call, so dependency lookup is deferred until
 * creation.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import app.core.ObjectProvider;
import app.core.Provider2;

import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher;

public final class ExtractionStepProvider implements ObjectProvider
{
	private final Provider2<FieldMatcher> extractorProvider;

	@Override
	public Object get()
	{
		return createStep();
	}

	public ExtractionStepProvider(Provider2<FieldMatcher> extractorProvider)
	{
		this.extractorProvider = extractorProvider;
	}

	public ExtractorSource createStep()
	{
		return new ExtractorSource(extractorProvider.get());
	}

	public static ExtractionStepProvider of(Provider2<FieldMatcher> extractorProvider)
	{
		return new ExtractionStepProvider(extractorProvider);
	}
}
