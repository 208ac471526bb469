/*
 * Shared singleton provider for SideFieldsAdapter; each call to get() builds and returns a new
 * adapter.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;

public final class SideFieldsAdapterFactory implements ObjectProvider {

	private static final SideFieldsAdapterFactory INSTANCE = new SideFieldsAdapterFactory();

	@Override public Object get() { return this.createSideFieldsAdapter(); }

	public SideFieldsAdapter createSideFieldsAdapter() { return new SideFieldsAdapter(); }

	public static SideFieldsAdapterFactory getInstance() { return INSTANCE; }

}
