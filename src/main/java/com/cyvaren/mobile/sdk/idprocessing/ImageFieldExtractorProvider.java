/*
 * Builds ImageFieldExtractor instances for the container. Each get or createExtractor call creates
 * a new extractor. It fetches both a host and a FieldMatcher from their Provider2 suppliers at
 * that moment, in that order. So the host implementation bound in the container decides where
 * fields and bitmaps come from.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import app.core.ObjectProvider;
import app.core.Provider2;

import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher;

public final class ImageFieldExtractorProvider implements ObjectProvider
{
	private final Provider2<ImageFieldExtractor.ImageFieldHost> hostProvider;
	private final Provider2<FieldMatcher> extractorProvider;

	@Override
	public Object get()
	{
		return createExtractor();
	}

	public ImageFieldExtractorProvider(Provider2<ImageFieldExtractor.ImageFieldHost> hostProvider,
									   Provider2<FieldMatcher> extractorProvider)
	{
		this.hostProvider = hostProvider;
		this.extractorProvider = extractorProvider;
	}

	public ImageFieldExtractor createExtractor()
	{
		return new ImageFieldExtractor(hostProvider.get(), extractorProvider.get());
	}

	public static ImageFieldExtractorProvider of(Provider2<ImageFieldExtractor.ImageFieldHost> hostProvider,
												 Provider2<FieldMatcher> extractorProvider)
	{
		return new ImageFieldExtractorProvider(hostProvider, extractorProvider);
	}
}
