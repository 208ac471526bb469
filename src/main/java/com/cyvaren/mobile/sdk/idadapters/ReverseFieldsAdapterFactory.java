/*
 * Shared singleton provider for ReverseFieldsAdapter; each call to get() returns a newly
 * constructed adapter instance.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;

public final class ReverseFieldsAdapterFactory implements ObjectProvider {

	private static final ReverseFieldsAdapterFactory INSTANCE = new ReverseFieldsAdapterFactory();

	@Override public Object get() { return this.createReverseFieldsAdapter(); }

	public ReverseFieldsAdapter createReverseFieldsAdapter() { return new ReverseFieldsAdapter(); }

	public static ReverseFieldsAdapterFactory getInstance() { return INSTANCE; }

}
