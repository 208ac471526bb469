/*
 * Shared singleton provider for FrontImageAdapter; each call to get() builds and returns a new
 * adapter.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;

public final class FrontImageAdapterFactory implements ObjectProvider {

	private static final FrontImageAdapterFactory INSTANCE = new FrontImageAdapterFactory();

	@Override public Object get() { return this.createFrontImageAdapter(); }

	public FrontImageAdapter createFrontImageAdapter() { return new FrontImageAdapter(); }

	public static FrontImageAdapterFactory getInstance() { return INSTANCE; }

}
