/*
 * Shared singleton provider for TertiaryFieldListAdapter; each call to get() constructs and
 * returns a new adapter instance.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;

public final class TertiaryFieldListAdapterFactory implements ObjectProvider {

	private static final TertiaryFieldListAdapterFactory INSTANCE = new TertiaryFieldListAdapterFactory();

	@Override public Object get() { return this.createTertiaryFieldListAdapter(); }

	public TertiaryFieldListAdapter createTertiaryFieldListAdapter() { return new TertiaryFieldListAdapter(); }

	public static TertiaryFieldListAdapterFactory getInstance() { return INSTANCE; }

}
