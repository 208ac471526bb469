/*
 * Shared singleton provider for FieldListAdapter; every get() call builds a new adapter.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;

public final class FieldListAdapterFactory implements ObjectProvider {

	private static final FieldListAdapterFactory INSTANCE = new FieldListAdapterFactory();

	@Override public Object get() { return this.createFieldListAdapter(); }

	public FieldListAdapter createFieldListAdapter() { return new FieldListAdapter(); }

	public static FieldListAdapterFactory getInstance() { return INSTANCE; }

}
