/*
 * Shared singleton provider for SingleFieldListAdapter; each call to get() constructs and returns
 * a new adapter instance.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;

public final class SingleFieldListAdapterFactory implements ObjectProvider {

	private static final SingleFieldListAdapterFactory INSTANCE = new SingleFieldListAdapterFactory();

	@Override public Object get() { return this.createSingleFieldListAdapter(); }

	public SingleFieldListAdapter createSingleFieldListAdapter() { return new SingleFieldListAdapter(); }

	public static SingleFieldListAdapterFactory getInstance() { return INSTANCE; }

}
