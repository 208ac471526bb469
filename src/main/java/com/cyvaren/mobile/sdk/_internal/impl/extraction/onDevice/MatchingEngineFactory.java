/*
 * Singleton provider whose get and createInstance calls each return a new FieldMatchingStrategy.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.ObjectProvider;

public final class MatchingEngineFactory implements ObjectProvider {

	/**
	 * The JVM initializes this holder, and so creates the shared factory, only when getInstance
	 * first runs.
	 */
	private static final class InstanceHolder {
		private static final MatchingEngineFactory INSTANCE = new MatchingEngineFactory();

		private InstanceHolder() {
		}
	}

	@Override
	public Object get() {
		return createInstance();
	}

	public FieldMatchingStrategy createInstance() {
		return new FieldMatchingStrategy();
	}

	public static MatchingEngineFactory getInstance() {
		return InstanceHolder.INSTANCE;
	}
}
