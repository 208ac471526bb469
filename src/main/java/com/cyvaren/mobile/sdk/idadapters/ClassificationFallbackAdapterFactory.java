/*
 * Shared singleton provider for ClassificationFallbackAdapter; every get() call constructs and
 * returns a new adapter.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;

public final class ClassificationFallbackAdapterFactory implements ObjectProvider {

	private static final ClassificationFallbackAdapterFactory INSTANCE = new ClassificationFallbackAdapterFactory();

	@Override public Object get() { return this.createFallbackAdapter(); }

	public ClassificationFallbackAdapter createFallbackAdapter() { return new ClassificationFallbackAdapter(); }

	public static ClassificationFallbackAdapterFactory getInstance() { return INSTANCE; }

}
