/*
 * Shared singleton provider for ImageResultAdapter; each get() call makes a new adapter.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;

public final class ImageResultAdapterFactory implements ObjectProvider {

	private static final ImageResultAdapterFactory INSTANCE = new ImageResultAdapterFactory();

	@Override public Object get() { return this.createImageResultAdapter(); }

	public ImageResultAdapter createImageResultAdapter() { return new ImageResultAdapter(); }

	public static ImageResultAdapterFactory getInstance() { return INSTANCE; }

}
