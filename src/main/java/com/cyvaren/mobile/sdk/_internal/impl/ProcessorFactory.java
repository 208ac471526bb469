/*
 * Builds Processor objects, passing each one an Engine taken from the supplied provider.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class ProcessorFactory implements ObjectProvider {
	public ProcessorFactory(Provider2<com.cyvaren.mobile.sdk._internal.Engine> provider) {
		this.provider = provider;
	}

	public Processor create() {
		// The provider is queried again on every create, so whether Processors share an Engine
		// depends on that provider.
		return new Processor(provider.get());
	}

	@Override
	public Object get() {
		return create();
	}

	public static ProcessorFactory createWith(Provider2<com.cyvaren.mobile.sdk._internal.Engine> provider) {
		return new ProcessorFactory(provider);
	}

	private final Provider2<com.cyvaren.mobile.sdk._internal.Engine> provider;
}
