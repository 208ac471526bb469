/*
 * Shared singleton provider for MultiFieldListAdapter; each get() call constructs and returns a
 * new adapter instance.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;

public final class MultiFieldListAdapterFactory implements ObjectProvider {

	private static final MultiFieldListAdapterFactory INSTANCE = new MultiFieldListAdapterFactory();

	@Override public Object get() { return this.createMultiFieldListAdapter(); }

	public MultiFieldListAdapter createMultiFieldListAdapter() { return new MultiFieldListAdapter(); }

	public static MultiFieldListAdapterFactory getInstance() { return INSTANCE; }

}
