/*
 * Supplies new BitmapDecoder objects through ObjectProvider, with getInstance returning one shared
 * factory.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import app.core.ObjectProvider;

public final class BitmapDecoderFactory implements ObjectProvider {

	public BitmapDecoder create() {
		return new BitmapDecoder();
	}

	@Override
	public Object get() {
		return create();
	}

	public static BitmapDecoderFactory getInstance() {
		return instance;
	}

	private static final BitmapDecoderFactory instance = new BitmapDecoderFactory();
}
