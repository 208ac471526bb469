/*
 * Shared singleton provider for FaceImageAdapter; every get() call returns a new adapter.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;

public final class FaceImageAdapterFactory implements ObjectProvider {

	private static final FaceImageAdapterFactory INSTANCE = new FaceImageAdapterFactory();

	@Override public Object get() { return this.createFaceImageAdapter(); }

	public FaceImageAdapter createFaceImageAdapter() { return new FaceImageAdapter(); }

	public static FaceImageAdapterFactory getInstance() { return INSTANCE; }

}
