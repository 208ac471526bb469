/*
 * Provider whose get and createInstance calls each build a new FieldScoringEngine from the current
 * FieldMatcher and StringSimilarity providers.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher;
import com.cyvaren.mobile.sdk._internal.extraction.id.StringSimilarity;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class FieldScoringEngineFactory implements ObjectProvider {
	private final Provider2<FieldMatcher> matcherProvider;

	private final Provider2<StringSimilarity> similarityProvider;

	@Override
	public Object get() {
		return createInstance();
	}

	public FieldScoringEngineFactory(Provider2<FieldMatcher> provider, Provider2<StringSimilarity> provider2) {
		this.matcherProvider = provider;
		this.similarityProvider = provider2;
	}

	public FieldScoringEngine createInstance() {
		return new FieldScoringEngine(this.matcherProvider.get(), this.similarityProvider.get());
	}

	/**
	 * Only wraps the two providers. Neither is queried until createInstance runs.
	 */
	public static FieldScoringEngineFactory of(Provider2<FieldMatcher> provider, Provider2<StringSimilarity> provider2) {
		return new FieldScoringEngineFactory(provider, provider2);
	}

	/**
	 * Builds an engine straight from instances the caller already holds, without going through any
	 * provider.
	 */
	public static FieldScoringEngine create(FieldMatcher fieldMatcher, StringSimilarity stringSimilarity) {
		return new FieldScoringEngine(fieldMatcher, stringSimilarity);
	}

}
