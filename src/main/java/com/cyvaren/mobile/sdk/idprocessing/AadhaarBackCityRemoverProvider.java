/*
 * Builds AadhaarBackCityRemover instances for the container. Each get or createRemover call makes
 * a new remover and pulls a FieldMatcher from the supplied Provider2 at that moment, not when the
 * provider is constructed.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import app.core.ObjectProvider;
import app.core.Provider2;

import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher;

public final class AadhaarBackCityRemoverProvider implements ObjectProvider
{
	private final Provider2<FieldMatcher> extractorProvider;

	@Override
	public Object get()
	{
		return createRemover();
	}

	public AadhaarBackCityRemoverProvider(Provider2<FieldMatcher> extractorProvider)
	{
		this.extractorProvider = extractorProvider;
	}

	public AadhaarBackCityRemover createRemover()
	{
		return new AadhaarBackCityRemover(extractorProvider.get());
	}

	public static AadhaarBackCityRemoverProvider of(Provider2<FieldMatcher> extractorProvider)
	{
		return new AadhaarBackCityRemoverProvider(extractorProvider);
	}
}
