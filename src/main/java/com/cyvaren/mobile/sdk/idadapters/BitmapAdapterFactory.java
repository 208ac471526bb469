package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;

/**
 * Singleton provider; each get() gives a fresh BitmapAdapter.
 */
public final class BitmapAdapterFactory implements ObjectProvider {

	private static final BitmapAdapterFactory INSTANCE = new BitmapAdapterFactory();

	@Override public Object get() { return this.createBitmapAdapter(); }

	public BitmapAdapter createBitmapAdapter() { return new BitmapAdapter(); }

	public static BitmapAdapterFactory getInstance() { return INSTANCE; }

}
