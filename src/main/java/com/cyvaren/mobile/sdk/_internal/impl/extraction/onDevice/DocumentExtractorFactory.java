/*
 * Provider that builds a new VrsDocumentExtractor on each get or createInstance call and passes it
 * an Engine from the injected provider.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.Engine;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class DocumentExtractorFactory implements ObjectProvider {
	private final Provider2<Engine> processorProvider;

	@Override
	public Object get() {
		return createInstance();
	}

	public DocumentExtractorFactory(Provider2<Engine> provider) {
		this.processorProvider = provider;
	}

	/**
	 * The Engine provider is queried on every call, not when the factory is built.
	 */
	public VrsDocumentExtractor createInstance() {
		return new VrsDocumentExtractor(this.processorProvider.get());
	}

	public static DocumentExtractorFactory create(Provider2<Engine> provider) {
		return new DocumentExtractorFactory(provider);
	}
}
