/*
 * Supplies new ImageMetadataStore objects through ObjectProvider, with getInstance returning one
 * shared factory. All stores share one static map.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import app.core.ObjectProvider;

public final class ImageMetadataStoreFactory implements ObjectProvider {

	public ImageMetadataStore create() {
		return new ImageMetadataStore();
	}

	@Override
	public Object get() {
		return create();
	}

	public static ImageMetadataStoreFactory getInstance() {
		return instance;
	}

	private static final ImageMetadataStoreFactory instance = new ImageMetadataStoreFactory();
}
