/*
 * Shared singleton provider for BackBarcodeCheckAdapter; every get() call builds a new adapter
 * instead of reusing one.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;

public final class BarcodeCheckAdapterFactory implements ObjectProvider {
	private static final BarcodeCheckAdapterFactory INSTANCE = new BarcodeCheckAdapterFactory();

	@Override
	public Object get() {
		// Delegates, so get() and the typed method build adapters the same way.
		return createBarcodeCheckAdapter();
	}

	public BackBarcodeCheckAdapter createBarcodeCheckAdapter() {
		return new BackBarcodeCheckAdapter();
	}

	public static BarcodeCheckAdapterFactory getInstance() {
		return INSTANCE;
	}
}
