/*
 * Supplies CardImageExtractor instances. One static provider instance is shared, but each get or
 * createExtractor call returns a new extractor.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import app.core.ObjectProvider;

public final class CardImageExtractorProvider implements ObjectProvider
{
	private static final CardImageExtractorProvider INSTANCE = new CardImageExtractorProvider();

	@Override
	public Object get()
	{
		return createExtractor();
	}

	public CardImageExtractor createExtractor()
	{
		return new CardImageExtractor();
	}

	public static CardImageExtractorProvider getInstance()
	{
		return INSTANCE;
	}
}
