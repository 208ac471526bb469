/*
 * Shared singleton provider for IdResultAdapter; each get() call constructs a new adapter.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;

public final class IdResultAdapterFactory implements ObjectProvider {

	private static final IdResultAdapterFactory INSTANCE = new IdResultAdapterFactory();

	@Override public Object get() { return this.createIdResultAdapter(); }

	public IdResultAdapter createIdResultAdapter() { return new IdResultAdapter(); }

	public static IdResultAdapterFactory getInstance() { return INSTANCE; }

}
