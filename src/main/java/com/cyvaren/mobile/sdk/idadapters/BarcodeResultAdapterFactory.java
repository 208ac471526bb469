package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;

/**
 * Singleton provider; each get() gives a fresh BarcodeResultAdapter.
 */
public final class BarcodeResultAdapterFactory implements ObjectProvider {

	private static final BarcodeResultAdapterFactory INSTANCE = new BarcodeResultAdapterFactory();

	@Override public Object get() { return this.createBarcodeResultAdapter(); }

	public BarcodeResultAdapter createBarcodeResultAdapter() { return new BarcodeResultAdapter(); }

	public static BarcodeResultAdapterFactory getInstance() { return INSTANCE; }

}
