/*
 * Builds Classifier instances for the container. Each get or createClassifier call makes a new
 * one, fetching a FieldMatcher from the supplied Provider2 on every call.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import app.core.ObjectProvider;
import app.core.Provider2;

import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher;

public final class ClassifierProvider implements ObjectProvider
{
	private final Provider2<FieldMatcher> extractorProvider;

	@Override
	public Object get()
	{
		return createClassifier();
	}

	public ClassifierProvider(Provider2<FieldMatcher> extractorProvider)
	{
		this.extractorProvider = extractorProvider;
	}

	public Classifier createClassifier()
	{
		return new Classifier(extractorProvider.get());
	}

	public static ClassifierProvider of(Provider2<FieldMatcher> extractorProvider)
	{
		return new ClassifierProvider(extractorProvider);
	}
}
